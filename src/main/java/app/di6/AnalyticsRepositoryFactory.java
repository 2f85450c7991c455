/*
 * Supplies a NetworkConfig built by ConfigurationModule2.createNetworkConfiguration from four
 * inputs: an ApiConfig, an AppVersionProvider, a Country and a CountryEnvironment. The instance
 * method get() resolves each provider and forwards to the static provideAnalyticsRepository.
 * Callers that already hold the four values can use that static method directly, and create does
 * nothing beyond calling the constructor.
 */
package app.di6;

import app.config.Country;
import app.config2.ApiConfig;
import app.config2.AppVersionProvider;
import app.config2.CountryEnvironment;
import app.config2.NetworkConfig;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class AnalyticsRepositoryFactory implements Factory<NetworkConfig> {
    private final ConfigurationModule2 configurationModule;

    private final Provider<ApiConfig> apiConfigProvider;

    private final Provider<AppVersionProvider> appVersionProviderProvider;

    private final Provider<Country> countryProvider;

    private final Provider<CountryEnvironment> countryEnvironmentProvider;

    public AnalyticsRepositoryFactory(ConfigurationModule2 configurationModule,
            Provider<ApiConfig> apiConfigProvider, Provider<AppVersionProvider> appVersionProviderProvider,
            Provider<Country> countryProvider, Provider<CountryEnvironment> countryEnvironmentProvider) {
        this.configurationModule = configurationModule;
        this.apiConfigProvider = apiConfigProvider;
        this.appVersionProviderProvider = appVersionProviderProvider;
        this.countryProvider = countryProvider;
        this.countryEnvironmentProvider = countryEnvironmentProvider;
    }

    @Override
    public NetworkConfig get() {
        // Providers are resolved left to right, starting with ApiConfig. If one throws, the later
        // ones are not asked and no config is built.
        return provideAnalyticsRepository(configurationModule, apiConfigProvider.get(), appVersionProviderProvider.get(), countryProvider.get(), countryEnvironmentProvider.get());
    }

    public static AnalyticsRepositoryFactory create(ConfigurationModule2 configurationModule,
            Provider<ApiConfig> apiConfigProvider, Provider<AppVersionProvider> appVersionProviderProvider,
            Provider<Country> countryProvider, Provider<CountryEnvironment> countryEnvironmentProvider) {
        return new AnalyticsRepositoryFactory(configurationModule, apiConfigProvider, appVersionProviderProvider, countryProvider, countryEnvironmentProvider);
    }

    public static NetworkConfig provideAnalyticsRepository(ConfigurationModule2 configurationModule,
            ApiConfig apiConfig, AppVersionProvider appVersionProvider, Country country,
            CountryEnvironment countryEnvironment) {
        // Whatever createNetworkConfiguration returns goes through FactoryUtils.checkNotNull, so
        // callers receive the result of that check rather than the raw module output.
        return FactoryUtils.checkNotNull(configurationModule.createNetworkConfiguration(apiConfig, appVersionProvider, country, countryEnvironment));
    }
}
