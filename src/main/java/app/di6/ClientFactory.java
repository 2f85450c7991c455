/*
 * Combines an AnalyticsTracker and a FirebaseTracker into a FirebaseAnalyticsAdapter through
 * AnalyticsModule.createFirebaseAnalyticsTool. get() resolves both providers at call time and
 * passes them to provideClient, which rejects a null result. Among the files shown,
 * AnalyticsFactory builds the AnalyticsTracker type, and ReviewFactory builds the FirebaseTracker
 * type from an AnalyticsTracker.
 */
package app.di6;

import analytics.AnalyticsTracker;
import app.analytics5.FirebaseAnalyticsAdapter;
import tracking.FirebaseTracker;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientFactory implements Factory<FirebaseAnalyticsAdapter> {
    private final AnalyticsModule module;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<FirebaseTracker> firebaseTrackerProvider;

    public ClientFactory(AnalyticsModule module, Provider<AnalyticsTracker> analyticsProvider, Provider<FirebaseTracker> firebaseTrackerProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
        this.firebaseTrackerProvider = firebaseTrackerProvider;
    }

    @Override
    public FirebaseAnalyticsAdapter get() {
        // Arguments are evaluated left to right, so the AnalyticsTracker provider is asked before
        // the FirebaseTracker provider.
        return provideClient(module, analyticsProvider.get(), firebaseTrackerProvider.get());
    }

    public static ClientFactory create(AnalyticsModule module, Provider<AnalyticsTracker> analyticsProvider, Provider<FirebaseTracker> firebaseTrackerProvider) {
        return new ClientFactory(module, analyticsProvider, firebaseTrackerProvider);
    }

    public static FirebaseAnalyticsAdapter provideClient(AnalyticsModule module, AnalyticsTracker analyticsTracker, FirebaseTracker firebaseTracker) {
        return Preconditions.checkNotNullFromProvides(module.createFirebaseAnalyticsTool(analyticsTracker, firebaseTracker));
    }
}
