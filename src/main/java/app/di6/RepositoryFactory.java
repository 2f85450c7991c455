package app.di6;

import app.config.AppConfiguration;
import app.config.Country;
import app.config.CountryConfigProvider;
import app.config2.CountryEnvironment;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

/**
 * Builds the AppConfiguration from the CountryConfigProvider, the Country and the
 * CountryEnvironment. SettingsFactory takes an AppConfiguration as an input.
 */
public final class RepositoryFactory implements Factory<AppConfiguration> {
    private final ConfigurationModule2 configurationModule;

    private final Provider<CountryConfigProvider> storage;

    private final Provider<Country> cache;

    private final Provider<CountryEnvironment> tracker;

    public RepositoryFactory(ConfigurationModule2 configurationModule,
            Provider<CountryConfigProvider> storage, Provider<Country> cache,
            Provider<CountryEnvironment> tracker) {
        this.configurationModule = configurationModule;
        this.storage = storage;
        this.cache = cache;
        this.tracker = tracker;
    }

    @Override
    public AppConfiguration get() {
        // All three inputs are resolved on each call before createAppConfiguration runs. Nothing
        // is cached here.
        return provideRepository(configurationModule, storage.get(), cache.get(), tracker.get());
    }

    public static RepositoryFactory create(ConfigurationModule2 configurationModule,
            Provider<CountryConfigProvider> storage, Provider<Country> cache,
            Provider<CountryEnvironment> tracker) {
        return new RepositoryFactory(configurationModule, storage, cache, tracker);
    }

    public static AppConfiguration provideRepository(ConfigurationModule2 configurationModule,
            CountryConfigProvider storage, Country cache, CountryEnvironment tracker) {
        // Arguments follow the module method's declared order: storage, country, environment.
        return FactoryUtils.checkNotNull(configurationModule.createAppConfiguration(storage, cache, tracker));
    }
}
