/*
 * Provides the Analytics object by passing a FirebaseTracker to
 * AnalyticsModule.createAnalyticsTracker and returning the result through
 * FactoryUtils.checkNotNull.
 */
package app.di6;

import app.analytics4.Analytics;
import tracking.FirebaseTracker;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class ServiceFactory implements Factory<Analytics> {
    private final AnalyticsModule analyticsModule;

    private final Provider<FirebaseTracker> firebaseTrackerProvider;

    public ServiceFactory(AnalyticsModule analyticsModule, Provider<FirebaseTracker> firebaseTrackerProvider) {
        this.analyticsModule = analyticsModule;
        this.firebaseTrackerProvider = firebaseTrackerProvider;
    }

    @Override
    public Analytics get() {
        // The FirebaseTracker is resolved on each call and nothing is stored, so every get()
        // builds through the module again.
        return provideService(analyticsModule, firebaseTrackerProvider.get());
    }

    public static ServiceFactory create(AnalyticsModule analyticsModule,
            Provider<FirebaseTracker> firebaseTrackerProvider) {
        return new ServiceFactory(analyticsModule, firebaseTrackerProvider);
    }

    /**
     * Static form for callers that already hold the module and the tracker; it resolves no
     * providers.
     */
    public static Analytics provideService(AnalyticsModule analyticsModule,
            FirebaseTracker firebaseTracker) {
        return FactoryUtils.checkNotNull(analyticsModule.createAnalyticsTracker(firebaseTracker));
    }
}
