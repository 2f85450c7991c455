package app.di6;

import app.analytics.snowplow.SnowplowTracker;
import app.crashlog.CrashReporter;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SnowplowTracker from the app.crashlog CrashReporter type that OrderServiceFactory
 * builds.
 */
public final class BasketRepositoryFactory implements Factory<SnowplowTracker> {
    private final AnalyticsModule module;
    private final Provider<CrashReporter> basketProvider;

    public BasketRepositoryFactory(AnalyticsModule module, Provider<CrashReporter> basketProvider) {
        this.module = module;
        this.basketProvider = basketProvider;
    }

    @Override
    public SnowplowTracker get() {
        return provideBasketRepository(module, basketProvider.get());
    }

    public static BasketRepositoryFactory create(AnalyticsModule module, Provider<CrashReporter> basketProvider) {
        return new BasketRepositoryFactory(module, basketProvider);
    }

    /**
     * A null result from the module fails the non-null check.
     */
    public static SnowplowTracker provideBasketRepository(AnalyticsModule module, CrashReporter crashReporter) {
        return Preconditions.checkNotNullFromProvides(module.createCrashTracker(crashReporter));
    }
}
