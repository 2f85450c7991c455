package app.di6;

import app.analytics4.Analytics;
import tracking.FirebaseTracker;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

/**
 * Supplies Analytics from AnalyticsModule.createAnalyticsTracker, given a FirebaseTracker.
 */
public final class ServiceFactory implements Factory<Analytics> {
    private final AnalyticsModule analyticsModule;

    private final Provider<FirebaseTracker> parserSource;

    public ServiceFactory(AnalyticsModule analyticsModule, Provider<FirebaseTracker> parserSource) {
        this.analyticsModule = analyticsModule;
        this.parserSource = parserSource;
    }

    @Override
    public Analytics get() {
        // Each get() resolves the tracker and calls the module again. Nothing here caches the
        // result.
        return provideService(analyticsModule, parserSource.get());
    }

    public static ServiceFactory create(AnalyticsModule analyticsModule,
            Provider<FirebaseTracker> parserSource) {
        return new ServiceFactory(analyticsModule, parserSource);
    }

    public static Analytics provideService(AnalyticsModule analyticsModule,
            FirebaseTracker parserSource) {
        return FactoryUtils.checkNotNull(analyticsModule.createAnalyticsTracker(parserSource));
    }
}
