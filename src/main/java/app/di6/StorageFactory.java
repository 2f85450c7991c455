/*
 * Provides a CountryConfigProvider by passing the Application to
 * ConfigurationModule2.createAppConfigs and returning the result through
 * FactoryUtils.checkNotNull. RepositoryFactory takes this type as an input.
 */
package app.di6;

import android.app.Application;

import app.config.CountryConfigProvider;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class StorageFactory implements Factory<CountryConfigProvider> {
    private final ConfigurationModule2 configurationModule;

    private final Provider<Application> application;

    public StorageFactory(ConfigurationModule2 configurationModule,
            Provider<Application> application) {
        this.configurationModule = configurationModule;
        this.application = application;
    }

    @Override
    public CountryConfigProvider get() {
        // Resolved on every call with no stored instance, so each get() reaches createAppConfigs
        // again.
        return provideStorage(configurationModule, application.get());
    }

    public static StorageFactory create(ConfigurationModule2 configurationModule,
            Provider<Application> application) {
        return new StorageFactory(configurationModule, application);
    }

    /**
     * Works without a factory instance and resolves no providers.
     */
    public static CountryConfigProvider provideStorage(ConfigurationModule2 configurationModule,
            Application application) {
        return FactoryUtils.checkNotNull(configurationModule.createAppConfigs(application));
    }
}
