/*
 * Gathers four analytics inputs, a FirebaseAnalyticsAdapter, a FacebookAnalyticsTool, a
 * TrackingClient and a SnowplowAnalyticsAdapter, and hands them to
 * AnalyticsModule.createAnalyticsTools, which yields a ProviderRegistry. That registry is the type
 * GtmFactory consumes, and the FacebookAnalyticsTool input is the type ValidatorFactory produces.
 * By type, the chain in this package therefore runs FacebookWrapper, then FacebookAnalyticsTool,
 * then ProviderRegistry, then GtmTracker. get() resolves all four providers and calls the static
 * provideTracker, which returns the module's result through FactoryUtils.checkNotNull.
 */
package app.di6;

import app.analytics4.ProviderRegistry;
import app.analytics5.FacebookAnalyticsTool;
import app.analytics5.FirebaseAnalyticsAdapter;
import app.analytics5.SnowplowAnalyticsAdapter;
import app.analytics5.TrackingClient;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class TrackerFactory implements Factory<ProviderRegistry> {
    private final AnalyticsModule analyticsModule;

    private final Provider<FirebaseAnalyticsAdapter> firebaseAnalyticsAdapterProvider;

    private final Provider<FacebookAnalyticsTool> facebookAnalyticsToolProvider;

    private final Provider<TrackingClient> trackingClientProvider;

    private final Provider<SnowplowAnalyticsAdapter> snowplowAnalyticsAdapterProvider;

    public TrackerFactory(AnalyticsModule analyticsModule,
            Provider<FirebaseAnalyticsAdapter> firebaseAnalyticsAdapterProvider,
            Provider<FacebookAnalyticsTool> facebookAnalyticsToolProvider, Provider<TrackingClient> trackingClientProvider,
            Provider<SnowplowAnalyticsAdapter> snowplowAnalyticsAdapterProvider) {
        this.analyticsModule = analyticsModule;
        this.firebaseAnalyticsAdapterProvider = firebaseAnalyticsAdapterProvider;
        this.facebookAnalyticsToolProvider = facebookAnalyticsToolProvider;
        this.trackingClientProvider = trackingClientProvider;
        this.snowplowAnalyticsAdapterProvider = snowplowAnalyticsAdapterProvider;
    }

    @Override
    public ProviderRegistry get() {
        // All four adapters are resolved on each call, in parameter order. Nothing is cached here,
        // so whether adapters are reused across registries depends on how their bindings are
        // scoped.
        return provideTracker(analyticsModule, firebaseAnalyticsAdapterProvider.get(), facebookAnalyticsToolProvider.get(), trackingClientProvider.get(), snowplowAnalyticsAdapterProvider.get());
    }

    public static TrackerFactory create(AnalyticsModule analyticsModule,
            Provider<FirebaseAnalyticsAdapter> firebaseAnalyticsAdapterProvider,
            Provider<FacebookAnalyticsTool> facebookAnalyticsToolProvider, Provider<TrackingClient> trackingClientProvider,
            Provider<SnowplowAnalyticsAdapter> snowplowAnalyticsAdapterProvider) {
        return new TrackerFactory(analyticsModule, firebaseAnalyticsAdapterProvider, facebookAnalyticsToolProvider, trackingClientProvider, snowplowAnalyticsAdapterProvider);
    }

    public static ProviderRegistry provideTracker(AnalyticsModule analyticsModule,
            FirebaseAnalyticsAdapter firebaseAnalyticsAdapter, FacebookAnalyticsTool facebookAnalyticsTool,
            TrackingClient trackingClient, SnowplowAnalyticsAdapter snowplowAnalyticsAdapter) {
        return FactoryUtils.checkNotNull(analyticsModule.createAnalyticsTools(firebaseAnalyticsAdapter, facebookAnalyticsTool, trackingClient, snowplowAnalyticsAdapter));
    }
}
