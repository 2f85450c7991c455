package app.analytics4;

import analytics.AnalyticsTracker;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() call builds a new OptionalTrackingManager and reads its fields at that time.
 */
public final class AnalyticsFactory implements Factory<OptionalTrackingManager> {
  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<FacebookWrapper> repository;

  private final Provider<Analytics> eventsProvider;

  public AnalyticsFactory(Provider<AnalyticsTracker> analyticsProvider,
      Provider<FacebookWrapper> repository, Provider<Analytics> eventsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.repository = repository;
    this.eventsProvider = eventsProvider;
  }

  public static AnalyticsFactory create(Provider<AnalyticsTracker> analyticsProvider,
      Provider<FacebookWrapper> repository, Provider<Analytics> eventsProvider) {
    return new AnalyticsFactory(analyticsProvider, repository, eventsProvider);
  }

  /**
   * Static so callers that already hold a tracker and a FacebookWrapper can skip the fields.
   */
  public static OptionalTrackingManager newInstance(AnalyticsTracker analytics,
      FacebookWrapper facebook, Analytics events) {
    return new OptionalTrackingManager(analytics, facebook, events);
  }

  @Override
  public OptionalTrackingManager get() {
    return newInstance(analyticsProvider.get(), repository.get(), eventsProvider.get());
  }
}
