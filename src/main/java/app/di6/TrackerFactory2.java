package app.di6;

import app.config.AppConfiguration;
import app.config.Country;
import app.version.auth.AuthorizationConfig;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies AuthorizationConfig, the type ApiServiceFactory takes as input.
 */
public final class TrackerFactory2 implements Factory<AuthorizationConfig> {
    private final NetworkModule module;
    private final Provider<AppConfiguration> contextProvider;
    private final Provider<Country> settingsProvider;
    private final Provider<Boolean> enabledProvider;

    public TrackerFactory2(NetworkModule module, Provider<AppConfiguration> contextProvider, Provider<Country> settingsProvider, Provider<Boolean> enabledProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.enabledProvider = enabledProvider;
    }

    @Override
    public AuthorizationConfig get() {
        // The Boolean is unboxed when passed on, so a null from enabledProvider throws
        // NullPointerException before the module runs.
        return provideTracker(module, contextProvider.get(), settingsProvider.get(), enabledProvider.get());
    }

    public static TrackerFactory2 create(NetworkModule module, Provider<AppConfiguration> contextProvider, Provider<Country> settingsProvider, Provider<Boolean> enabledProvider) {
        return new TrackerFactory2(module, contextProvider, settingsProvider, enabledProvider);
    }

    /**
     * A null result from the module fails the non-null check.
     */
    public static AuthorizationConfig provideTracker(NetworkModule module, AppConfiguration context, Country settings, boolean enabled) {
        return Preconditions.checkNotNullFromProvides(module.provideTelriLixRequestParams(context, settings, enabled));
    }
}
