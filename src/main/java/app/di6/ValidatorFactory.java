/*
 * Provides a FacebookAnalyticsTool by passing a boolean flag and a FacebookWrapper to
 * AnalyticsModule.createFacebookAnalyticsTool, and returns the result through
 * FactoryUtils.checkNotNull. The FacebookWrapper input is the type SettingsFactory supplies. This
 * factory's output is one of the four inputs TrackerFactory takes.
 */
package app.di6;

import app.analytics4.FacebookWrapper;
import app.analytics5.FacebookAnalyticsTool;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class ValidatorFactory implements Factory<FacebookAnalyticsTool> {
    private final AnalyticsModule analyticsModule;

    /**
     * The flag is held as a provider, so its value is read at each get() rather than fixed when
     * the factory is built.
     */
    private final Provider<Boolean> enabled;

    private final Provider<FacebookWrapper> facebookWrapperProvider;

    public ValidatorFactory(AnalyticsModule analyticsModule, Provider<Boolean> enabled,
            Provider<FacebookWrapper> facebookWrapperProvider) {
        this.analyticsModule = analyticsModule;
        this.enabled = enabled;
        this.facebookWrapperProvider = facebookWrapperProvider;
    }

    @Override
    public FacebookAnalyticsTool get() {
        // enabled.get() is unboxed, so a null Boolean throws NullPointerException here. The
        // facebookWrapperProvider is resolved again on every call.
        return provideValidator(analyticsModule, enabled.get(), facebookWrapperProvider.get());
    }

    public static ValidatorFactory create(AnalyticsModule analyticsModule,
            Provider<Boolean> enabled, Provider<FacebookWrapper> facebookWrapperProvider) {
        return new ValidatorFactory(analyticsModule, enabled, facebookWrapperProvider);
    }

    public static FacebookAnalyticsTool provideValidator(AnalyticsModule analyticsModule,
            boolean enabled, FacebookWrapper facebookWrapper) {
        // Static form for callers with ready values; the module receives the flag already unboxed.
        return FactoryUtils.checkNotNull(analyticsModule.createFacebookAnalyticsTool(enabled, facebookWrapper));
    }
}
