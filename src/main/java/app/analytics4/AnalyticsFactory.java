package app.analytics4;

import analytics.AnalyticsTracker;
import mb0.a_2;
import na0.e_2;

/**
 * Each get() call builds a new OptionalTrackingManager and reads both fields at that time.
 */
public final class AnalyticsFactory implements e_2<OptionalTrackingManager> {
  private final a_2<AnalyticsTracker> analyticsProvider;

  private final a_2<FacebookWrapper> repository;

  public AnalyticsFactory(a_2<AnalyticsTracker> analyticsProvider,
      a_2<FacebookWrapper> repository) {
    this.analyticsProvider = analyticsProvider;
    this.repository = repository;
  }

  public static AnalyticsFactory create(a_2<AnalyticsTracker> analyticsProvider,
      a_2<FacebookWrapper> repository) {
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
