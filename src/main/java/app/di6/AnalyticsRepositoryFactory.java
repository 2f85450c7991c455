package app.di6;

import app.config.Country;
import app.config2.ApiConfig;
import app.config2.AppVersionProvider;
import app.config2.CountryEnvironment;
import app.config2.NetworkConfig;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

/**
 * Produces the NetworkConfig from the API config, app version, country and environment.
 * RetrofitFactory and SessionFactory both take a NetworkConfig.
 */
public final class AnalyticsRepositoryFactory implements Factory<NetworkConfig> {
    private final ConfigurationModule2 configurationModule;

    private final Provider<ApiConfig> eventSink;

    private final Provider<AppVersionProvider> dispatcher;

    private final Provider<Country> storeRepo;

    private final Provider<CountryEnvironment> tracker;

    public AnalyticsRepositoryFactory(ConfigurationModule2 configurationModule,
            Provider<ApiConfig> eventSink, Provider<AppVersionProvider> dispatcher,
            Provider<Country> storeRepo, Provider<CountryEnvironment> tracker) {
        this.configurationModule = configurationModule;
        this.eventSink = eventSink;
        this.dispatcher = dispatcher;
        this.storeRepo = storeRepo;
        this.tracker = tracker;
    }

    @Override
    public NetworkConfig get() {
        // Nothing here caches the result. Every get() resolves the four inputs and calls
        // createNetworkConfiguration again.
        return provideAnalyticsRepository(configurationModule, eventSink.get(), dispatcher.get(), storeRepo.get(), tracker.get());
    }

    public static AnalyticsRepositoryFactory create(ConfigurationModule2 configurationModule,
            Provider<ApiConfig> eventSink, Provider<AppVersionProvider> dispatcher,
            Provider<Country> storeRepo, Provider<CountryEnvironment> tracker) {
        return new AnalyticsRepositoryFactory(configurationModule, eventSink, dispatcher, storeRepo, tracker);
    }

    public static NetworkConfig provideAnalyticsRepository(ConfigurationModule2 configurationModule,
            ApiConfig eventSink, AppVersionProvider dispatcher, Country storeRepo,
            CountryEnvironment tracker) {
        // The module result is passed through FactoryUtils.checkNotNull, the same as in the other
        // providers here except CacheFactory.
        return FactoryUtils.checkNotNull(configurationModule.createNetworkConfiguration(eventSink, dispatcher, storeRepo, tracker));
    }
}
