package app.di6;

import app.analytics4.ProviderRegistry;
import app.analytics5.FacebookAnalyticsTool;
import app.analytics5.FirebaseAnalyticsAdapter;
import app.analytics5.SnowplowAnalyticsAdapter;
import app.analytics5.TrackingClient;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

/**
 * Collects the Firebase, Facebook, tracking-client and Snowplow adapters into one
 * ProviderRegistry. GtmFactory takes a ProviderRegistry as its input.
 */
public final class TrackerFactory implements Factory<ProviderRegistry> {
    private final AnalyticsModule analyticsModule;

    private final Provider<FirebaseAnalyticsAdapter> eventTypes;

    private final Provider<FacebookAnalyticsTool> contextProvider;

    private final Provider<TrackingClient> sinks;

    private final Provider<SnowplowAnalyticsAdapter> filters;

    public TrackerFactory(AnalyticsModule analyticsModule,
            Provider<FirebaseAnalyticsAdapter> eventTypes,
            Provider<FacebookAnalyticsTool> contextProvider, Provider<TrackingClient> sinks,
            Provider<SnowplowAnalyticsAdapter> filters) {
        this.analyticsModule = analyticsModule;
        this.eventTypes = eventTypes;
        this.contextProvider = contextProvider;
        this.sinks = sinks;
        this.filters = filters;
    }

    @Override
    public ProviderRegistry get() {
        // All four adapters are resolved on each call. FacebookAnalyticsTool is the type
        // ValidatorFactory supplies, so unscoped providers rebuild that chain every time.
        return provideTracker(analyticsModule, eventTypes.get(), contextProvider.get(), sinks.get(), filters.get());
    }

    public static TrackerFactory create(AnalyticsModule analyticsModule,
            Provider<FirebaseAnalyticsAdapter> eventTypes,
            Provider<FacebookAnalyticsTool> contextProvider, Provider<TrackingClient> sinks,
            Provider<SnowplowAnalyticsAdapter> filters) {
        return new TrackerFactory(analyticsModule, eventTypes, contextProvider, sinks, filters);
    }

    public static ProviderRegistry provideTracker(AnalyticsModule analyticsModule,
            FirebaseAnalyticsAdapter eventTypes, FacebookAnalyticsTool contextProvider,
            TrackingClient sinks, SnowplowAnalyticsAdapter filters) {
        // The argument order follows createAnalyticsTools: Firebase, Facebook, tracking client,
        // Snowplow.
        return FactoryUtils.checkNotNull(analyticsModule.createAnalyticsTools(eventTypes, contextProvider, sinks, filters));
    }
}
