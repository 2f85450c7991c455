/*
 * Produces FirebaseTracker from an AnalyticsTracker. get() fetches the tracker and passes it to
 * provideReview, which builds the value through AnalyticsModule.createFirebaseTracker and rejects
 * a null result. ClientFactory takes both the AnalyticsTracker type and this FirebaseTracker type.
 */
package app.di6;

import analytics.AnalyticsTracker;
import tracking.FirebaseTracker;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReviewFactory implements Factory<FirebaseTracker> {
    private final AnalyticsModule module;
    private final Provider<AnalyticsTracker> analyticsProvider;

    public ReviewFactory(AnalyticsModule module, Provider<AnalyticsTracker> analyticsProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public FirebaseTracker get() {
        // The AnalyticsTracker is requested on each call, not when the factory is built.
        return provideReview(module, analyticsProvider.get());
    }

    public static ReviewFactory create(AnalyticsModule module, Provider<AnalyticsTracker> analyticsProvider) {
        return new ReviewFactory(module, analyticsProvider);
    }

    public static FirebaseTracker provideReview(AnalyticsModule module, AnalyticsTracker analytics) {
        return Preconditions.checkNotNullFromProvides(module.createFirebaseTracker(analytics));
    }
}
