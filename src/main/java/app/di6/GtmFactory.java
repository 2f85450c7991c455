package app.di6;

import com.renvalio.analytics.gtm.GtmTracker;

import app.analytics4.ProviderRegistry;
import app.crashlog.CrashReporter;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

/**
 * Builds the GtmTracker from a CrashReporter and a ProviderRegistry, the type TrackerFactory
 * produces.
 */
public final class GtmFactory implements Factory<GtmTracker> {
    private final AnalyticsModule analyticsModule;

    private final Provider<ProviderRegistry> tagStore;

    private final Provider<CrashReporter> consentSource;

    public GtmFactory(AnalyticsModule analyticsModule, Provider<ProviderRegistry> tagStore,
            Provider<CrashReporter> consentSource) {
        this.analyticsModule = analyticsModule;
        this.tagStore = tagStore;
        this.consentSource = consentSource;
    }

    @Override
    public GtmTracker get() {
        // tagStore is resolved on each call. If the registry provider is unscoped, each tracker
        // gets a freshly built set of adapters.
        return provideGtm(analyticsModule, tagStore.get(), consentSource.get());
    }

    public static GtmFactory create(AnalyticsModule analyticsModule,
            Provider<ProviderRegistry> tagStore, Provider<CrashReporter> consentSource) {
        return new GtmFactory(analyticsModule, tagStore, consentSource);
    }

    public static GtmTracker provideGtm(AnalyticsModule analyticsModule, ProviderRegistry tagStore,
            CrashReporter consentSource) {
        return FactoryUtils.checkNotNull(analyticsModule.createGtmAnalytics(tagStore, consentSource));
    }
}
