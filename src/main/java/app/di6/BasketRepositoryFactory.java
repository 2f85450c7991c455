/*
 * Produces the tracker type from a CrashReporter. get() fetches the reporter from its Provider and
 * hands it, with the stored AnalyticsModule, to provideBasketRepository, which builds the tracker
 * through createCrashTracker.
 */
package app.di6;

import app.analytics.snowplow.SnowplowTracker;
import app.crashlog.CrashReporter;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BasketRepositoryFactory implements Factory<SnowplowTracker> {
    private final AnalyticsModule module;
    private final Provider<CrashReporter> crashReporterProvider;

    public BasketRepositoryFactory(AnalyticsModule module, Provider<CrashReporter> crashReporterProvider) {
        this.module = module;
        this.crashReporterProvider = crashReporterProvider;
    }

    @Override
    public SnowplowTracker get() {
        // No instance is kept, so each call builds the tracker through the module again.
        return provideBasketRepository(module, crashReporterProvider.get());
    }

    /**
     * create() is equivalent to the constructor and only stores its arguments.
     */
    public static BasketRepositoryFactory create(AnalyticsModule module, Provider<CrashReporter> crashReporterProvider) {
        return new BasketRepositoryFactory(module, crashReporterProvider);
    }

    public static SnowplowTracker provideBasketRepository(AnalyticsModule module, CrashReporter crashReporter) {
        // checkNotNullFromProvides turns a null from the module into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.createCrashTracker(crashReporter));
    }
}
