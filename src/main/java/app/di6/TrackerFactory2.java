/*
 * Builds AuthorizationConfig through NetworkModule.provideTelriLixRequestParams from an
 * AppConfiguration, a Country and a Boolean. get() resolves the three providers in that order and
 * passes them to provideTracker, which rejects a null result. ApiServiceFactory takes the
 * AuthorizationConfig type this factory yields.
 */
package app.di6;

import app.config.AppConfiguration;
import app.config.Country;
import app.version.auth.AuthorizationConfig;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackerFactory2 implements Factory<AuthorizationConfig> {
    private final NetworkModule module;
    private final Provider<AppConfiguration> appConfigurationProvider;
    private final Provider<Country> countryProvider;
    /**
     * The boxed value is unboxed into provideTracker's boolean parameter, so a null from this
     * provider throws NullPointerException before the module is called.
     */
    private final Provider<Boolean> enabledProvider;

    public TrackerFactory2(NetworkModule module, Provider<AppConfiguration> appConfigurationProvider, Provider<Country> countryProvider, Provider<Boolean> enabledProvider) {
        this.module = module;
        this.appConfigurationProvider = appConfigurationProvider;
        this.countryProvider = countryProvider;
        this.enabledProvider = enabledProvider;
    }

    @Override
    public AuthorizationConfig get() {
        return provideTracker(module, appConfigurationProvider.get(), countryProvider.get(), enabledProvider.get());
    }

    public static TrackerFactory2 create(NetworkModule module, Provider<AppConfiguration> appConfigurationProvider, Provider<Country> countryProvider, Provider<Boolean> enabledProvider) {
        return new TrackerFactory2(module, appConfigurationProvider, countryProvider, enabledProvider);
    }

    public static AuthorizationConfig provideTracker(NetworkModule module, AppConfiguration appConfiguration, Country country, boolean enabled) {
        // checkNotNullFromProvides turns a null from the module into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideTelriLixRequestParams(appConfiguration, country, enabled));
    }
}
