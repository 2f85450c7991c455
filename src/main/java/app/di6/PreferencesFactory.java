/*
 * Provides an AppVersion by passing the Application to ConfigurationModule2.createAppInfo and
 * returning the result through FactoryUtils.checkNotNull.
 */
package app.di6;

import android.app.Application;

import app.config.AppVersion;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class PreferencesFactory implements Factory<AppVersion> {
    private final ConfigurationModule2 configurationModule;

    private final Provider<Application> application;

    public PreferencesFactory(ConfigurationModule2 configurationModule,
            Provider<Application> application) {
        this.configurationModule = configurationModule;
        this.application = application;
    }

    @Override
    public AppVersion get() {
        // The Application is resolved on each call and no AppVersion is stored, so repeated get()
        // calls ask the module again.
        return providePreferences(configurationModule, application.get());
    }

    public static PreferencesFactory create(ConfigurationModule2 configurationModule,
            Provider<Application> application) {
        return new PreferencesFactory(configurationModule, application);
    }

    /**
     * Static path for callers that already have the module and the Application; it resolves no
     * providers.
     */
    public static AppVersion providePreferences(ConfigurationModule2 configurationModule,
            Application application) {
        return FactoryUtils.checkNotNull(configurationModule.createAppInfo(application));
    }
}
