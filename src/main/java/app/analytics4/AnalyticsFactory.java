package app.analytics4;

import analytics.AnalyticsTracker;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() call builds a new OptionalTrackingManager and reads both fields at that time.
 */
public final class AnalyticsFactory implements Factory<OptionalTrackingManager> {
  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<FacebookWrapper> repository;

  public AnalyticsFactory(Provider<AnalyticsTracker> analyticsProvider,
      Provider<FacebookWrapper> repository) {
    this.analyticsProvider = analyticsProvider;
    this.repository = repository;
  }

  public static AnalyticsFactory create(Provider<AnalyticsTracker> analyticsProvider,
      Provider<FacebookWrapper> repository) {
    return new AnalyticsFactory(analyticsProvider, repository);
  }

  /**
   * Static so callers that already hold a tracker and a FacebookWrapper can skip the fields.
   */
  public static OptionalTrackingManager newInstance(AnalyticsTracker analytics,
      FacebookWrapper facebook) {
    return new OptionalTrackingManager(analytics, facebook);
  }

  @Override
  public OptionalTrackingManager get() {
    return newInstance(analyticsProvider.get(), repository.get());
  }
}
