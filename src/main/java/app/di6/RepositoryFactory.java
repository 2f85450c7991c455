/*
 * Builds an AppConfiguration from a CountryConfigProvider, a Country and a CountryEnvironment
 * through ConfigurationModule2.createAppConfiguration. The CountryConfigProvider input is the type
 * StorageFactory supplies. The Country and CountryEnvironment inputs are the same two types that
 * AnalyticsRepositoryFactory takes for NetworkConfig. get() resolves the three providers and calls
 * the static provideRepository.
 */
package app.di6;

import app.config.AppConfiguration;
import app.config.Country;
import app.config.CountryConfigProvider;
import app.config2.CountryEnvironment;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class RepositoryFactory implements Factory<AppConfiguration> {
    private final ConfigurationModule2 configurationModule;

    private final Provider<CountryConfigProvider> countryConfigProviderProvider;

    private final Provider<Country> countryProvider;

    private final Provider<CountryEnvironment> countryEnvironmentProvider;

    public RepositoryFactory(ConfigurationModule2 configurationModule,
            Provider<CountryConfigProvider> countryConfigProviderProvider, Provider<Country> countryProvider,
            Provider<CountryEnvironment> countryEnvironmentProvider) {
        this.configurationModule = configurationModule;
        this.countryConfigProviderProvider = countryConfigProviderProvider;
        this.countryProvider = countryProvider;
        this.countryEnvironmentProvider = countryEnvironmentProvider;
    }

    @Override
    public AppConfiguration get() {
        // Providers are resolved left to right: CountryConfigProvider, then Country, then
        // CountryEnvironment. A failure in one leaves the later ones unasked.
        return provideRepository(configurationModule, countryConfigProviderProvider.get(), countryProvider.get(), countryEnvironmentProvider.get());
    }

    public static RepositoryFactory create(ConfigurationModule2 configurationModule,
            Provider<CountryConfigProvider> countryConfigProviderProvider, Provider<Country> countryProvider,
            Provider<CountryEnvironment> countryEnvironmentProvider) {
        return new RepositoryFactory(configurationModule, countryConfigProviderProvider, countryProvider, countryEnvironmentProvider);
    }

    public static AppConfiguration provideRepository(ConfigurationModule2 configurationModule,
            CountryConfigProvider countryConfigProvider, Country country, CountryEnvironment countryEnvironment) {
        // Arguments follow the module method's declared order: countryConfigProvider, country, countryEnvironment.
        return FactoryUtils.checkNotNull(configurationModule.createAppConfiguration(countryConfigProvider, country, countryEnvironment));
    }
}
