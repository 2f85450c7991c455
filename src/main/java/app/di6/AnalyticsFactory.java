/*
 * Builds AnalyticsTracker as a Dagger Factory. get() reads a FirebaseAnalytics from its Provider
 * and hands it, with the stored AnalyticsModule, to provideAnalytics, which builds the tracker
 * through createFirebaseAnalyticsWrapper.
 */
package app.di6;

import analytics.AnalyticsTracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsFactory implements Factory<AnalyticsTracker> {
    private final AnalyticsModule module;
    private final Provider<FirebaseAnalytics> firebaseProvider;

    public AnalyticsFactory(AnalyticsModule module, Provider<FirebaseAnalytics> firebaseProvider) {
        this.module = module;
        this.firebaseProvider = firebaseProvider;
    }

    @Override
    public AnalyticsTracker get() {
        // Nothing is cached here, so each call asks the Provider again and builds through the
        // module again.
        return provideAnalytics(module, firebaseProvider.get());
    }

    public static AnalyticsFactory create(AnalyticsModule module, Provider<FirebaseAnalytics> firebaseProvider) {
        return new AnalyticsFactory(module, firebaseProvider);
    }

    public static AnalyticsTracker provideAnalytics(AnalyticsModule module, FirebaseAnalytics analytics) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so
        // callers never receive null.
        return Preconditions.checkNotNullFromProvides(module.createFirebaseAnalyticsWrapper(analytics));
    }
}
