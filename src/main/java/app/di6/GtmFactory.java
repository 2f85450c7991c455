/*
 * Builds a GtmTracker from a ProviderRegistry and a CrashReporter through
 * AnalyticsModule.createGtmAnalytics; ProviderRegistry is the type TrackerFactory returns. get()
 * resolves the registry first and then the crash reporter, and passes both to the static
 * provideGtm. That method returns the module's result through FactoryUtils.checkNotNull.
 */
package app.di6;

import com.renvalio.analytics.gtm.GtmTracker;

import app.analytics4.ProviderRegistry;
import app.crashlog.CrashReporter;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class GtmFactory implements Factory<GtmTracker> {
    private final AnalyticsModule analyticsModule;

    private final Provider<ProviderRegistry> providerRegistryProvider;

    private final Provider<CrashReporter> crashReporterProvider;

    public GtmFactory(AnalyticsModule analyticsModule, Provider<ProviderRegistry> providerRegistryProvider,
            Provider<CrashReporter> crashReporterProvider) {
        this.analyticsModule = analyticsModule;
        this.providerRegistryProvider = providerRegistryProvider;
        this.crashReporterProvider = crashReporterProvider;
    }

    @Override
    public GtmTracker get() {
        // providerRegistryProvider is resolved on each call. If the registry provider is unscoped, each tracker
        // gets a freshly built set of adapters.
        return provideGtm(analyticsModule, providerRegistryProvider.get(), crashReporterProvider.get());
    }

    public static GtmFactory create(AnalyticsModule analyticsModule,
            Provider<ProviderRegistry> providerRegistryProvider, Provider<CrashReporter> crashReporterProvider) {
        return new GtmFactory(analyticsModule, providerRegistryProvider, crashReporterProvider);
    }

    /**
     * Callers that already hold a registry and a reporter can call this directly; it resolves no
     * providers.
     */
    public static GtmTracker provideGtm(AnalyticsModule analyticsModule, ProviderRegistry providerRegistry,
            CrashReporter crashReporter) {
        return FactoryUtils.checkNotNull(analyticsModule.createGtmAnalytics(providerRegistry, crashReporter));
    }
}
