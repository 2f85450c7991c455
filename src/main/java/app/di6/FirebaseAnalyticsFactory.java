/*
 * Provides a FirebaseAnalytics instance by passing the Application to
 * AnalyticsModule.createFirebaseAnalytics and returning the result through
 * FactoryUtils.checkNotNull.
 */
package app.di6;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class FirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
    private final AnalyticsModule analyticsModule;

    private final Provider<Application> application;

    public FirebaseAnalyticsFactory(AnalyticsModule analyticsModule,
            Provider<Application> application) {
        this.analyticsModule = analyticsModule;
        this.application = application;
    }

    @Override
    public FirebaseAnalytics get() {
        // The Application is resolved on each call instead of at construction, so construction
        // needs only the provider, not the Application itself.
        return provideFirebaseAnalytics(analyticsModule, application.get());
    }

    public static FirebaseAnalyticsFactory create(AnalyticsModule analyticsModule,
            Provider<Application> application) {
        return new FirebaseAnalyticsFactory(analyticsModule, application);
    }

    /**
     * Static form that works without a factory instance when the module and Application are
     * already at hand.
     */
    public static FirebaseAnalytics provideFirebaseAnalytics(AnalyticsModule analyticsModule,
            Application application) {
        return FactoryUtils.checkNotNull(analyticsModule.createFirebaseAnalytics(application));
    }
}
