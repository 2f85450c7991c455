/*
 * Provides a FacebookWrapper by passing a boolean flag, the Application and an AppConfiguration to
 * AnalyticsModule.createFacebookWrapper, and returns the result through FactoryUtils.checkNotNull.
 * The AppConfiguration input is the type RepositoryFactory supplies, and the FacebookWrapper
 * output is the type ValidatorFactory takes.
 */
package app.di6;

import android.app.Application;

import app.analytics4.FacebookWrapper;
import app.config.AppConfiguration;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class SettingsFactory implements Factory<FacebookWrapper> {
    private final AnalyticsModule analyticsModule;

    private final Provider<Boolean> enabled;

    private final Provider<Application> application;

    private final Provider<AppConfiguration> appConfigurationProvider;

    public SettingsFactory(AnalyticsModule analyticsModule, Provider<Boolean> enabled,
            Provider<Application> application, Provider<AppConfiguration> appConfigurationProvider) {
        this.analyticsModule = analyticsModule;
        this.enabled = enabled;
        this.application = application;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    @Override
    public FacebookWrapper get() {
        // The flag is unboxed into a boolean, so a null from its provider throws
        // NullPointerException and createFacebookWrapper is not reached.
        return provideSettings(analyticsModule, enabled.get(), application.get(), appConfigurationProvider.get());
    }

    public static SettingsFactory create(AnalyticsModule analyticsModule,
            Provider<Boolean> enabled, Provider<Application> application,
            Provider<AppConfiguration> appConfigurationProvider) {
        return new SettingsFactory(analyticsModule, enabled, application, appConfigurationProvider);
    }

    /**
     * Static form for callers with ready values. Nothing is cached, so each call builds through
     * the module.
     */
    public static FacebookWrapper provideSettings(AnalyticsModule analyticsModule, boolean enabled,
            Application application, AppConfiguration appConfiguration) {
        return FactoryUtils.checkNotNull(analyticsModule.createFacebookWrapper(enabled, application, appConfiguration));
    }
}
