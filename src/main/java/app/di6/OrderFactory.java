/*
 * Produces FlagCheck from the tracker flags. get() fetches the flags from its Provider and passes
 * them to provideOrder, which builds the check through the stored AnalyticsModule.
 */
package app.di6;

import app.analytics.snowplow.FlagCheck;
import app.features2.SnowPlowTrackerFlags;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderFactory implements Factory<FlagCheck> {
    private final AnalyticsModule module;
    private final Provider<SnowPlowTrackerFlags> snowPlowTrackerFlagsProvider;

    public OrderFactory(AnalyticsModule module, Provider<SnowPlowTrackerFlags> snowPlowTrackerFlagsProvider) {
        this.module = module;
        this.snowPlowTrackerFlagsProvider = snowPlowTrackerFlagsProvider;
    }

    @Override
    public FlagCheck get() {
        // The flags are read on each call rather than at construction.
        return provideOrder(module, snowPlowTrackerFlagsProvider.get());
    }

    public static OrderFactory create(AnalyticsModule module, Provider<SnowPlowTrackerFlags> snowPlowTrackerFlagsProvider) {
        // create() matches the constructor and builds nothing.
        return new OrderFactory(module, snowPlowTrackerFlagsProvider);
    }

    public static FlagCheck provideOrder(AnalyticsModule module, SnowPlowTrackerFlags flags) {
        // A null from the module throws NullPointerException instead of reaching callers.
        return Preconditions.checkNotNullFromProvides(module.createSnowPlowAnalyticsTool(flags));
    }
}
