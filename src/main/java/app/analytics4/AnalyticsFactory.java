/*
 * Dagger factory that builds an OptionalTrackingManager from an AnalyticsTracker and a
 * FacebookWrapper. create only stores the two providers. Each get() resolves both of them and
 * hands the results to newInstance, which callers that already hold both objects can also call
 * directly.
 */
package app.analytics4;

import analytics.AnalyticsTracker;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AnalyticsFactory implements Factory<OptionalTrackingManager> {
  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<FacebookWrapper> facebookWrapperProvider;

  public AnalyticsFactory(Provider<AnalyticsTracker> analyticsProvider,
      Provider<FacebookWrapper> facebookWrapperProvider) {
    this.analyticsProvider = analyticsProvider;
    this.facebookWrapperProvider = facebookWrapperProvider;
  }

  public static AnalyticsFactory create(Provider<AnalyticsTracker> analyticsProvider,
      Provider<FacebookWrapper> facebookWrapperProvider) {
    return new AnalyticsFactory(analyticsProvider, facebookWrapperProvider);
  }

  public static OptionalTrackingManager newInstance(AnalyticsTracker analytics,
      FacebookWrapper facebook) {
    return new OptionalTrackingManager(analytics, facebook);
  }

  @Override
  public OptionalTrackingManager get() {
    // Resolves the analytics provider first, then the Facebook one, and returns a new manager on
    // every call; whether the two dependencies are shared depends on how those providers are
    // bound.
    return newInstance(analyticsProvider.get(), facebookWrapperProvider.get());
  }
}
