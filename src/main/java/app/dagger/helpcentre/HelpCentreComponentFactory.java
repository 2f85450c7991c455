/*
 * Builds HelpCentreAnalytics from an EventConsumer, a ZopimChatTracker and a StatsLogger through
 * HelpCentreCoreModule.provideHelpCentreAnalytics. The constructor or create stores one provider
 * per input, and each get resolves all three and passes them to provide, so no analytics object is
 * cached here.
 */
package app.dagger.helpcentre;

import analytics.help.HelpCentreAnalytics;
import analytics.help.ZopimChatTracker;

import app.analytics4.EventConsumer;
import app.log.StatsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HelpCentreComponentFactory implements Factory<HelpCentreAnalytics> {
  private final Provider<EventConsumer> eventConsumerProvider;

  // HelpCentreSourceFactory in this package is one factory that yields a ZopimChatTracker.
  private final Provider<ZopimChatTracker> zopimChatTrackerProvider;

  private final Provider<StatsLogger> statsLoggerProvider;

  public HelpCentreComponentFactory(Provider<EventConsumer> eventConsumerProvider,
      Provider<ZopimChatTracker> zopimChatTrackerProvider,
      Provider<StatsLogger> statsLoggerProvider) {
    this.eventConsumerProvider = eventConsumerProvider;
    this.zopimChatTrackerProvider = zopimChatTrackerProvider;
    this.statsLoggerProvider = statsLoggerProvider;
  }

  @Override
  public HelpCentreAnalytics get() {
    return provide(eventConsumerProvider.get(), zopimChatTrackerProvider.get(), statsLoggerProvider.get());
  }

  public static HelpCentreComponentFactory create(Provider<EventConsumer> eventConsumerProvider,
      Provider<ZopimChatTracker> zopimChatTrackerProvider,
      Provider<StatsLogger> statsLoggerProvider) {
    return new HelpCentreComponentFactory(eventConsumerProvider, zopimChatTrackerProvider, statsLoggerProvider);
  }

  public static HelpCentreAnalytics provide(EventConsumer eventConsumer,
      ZopimChatTracker zopimChatTracker, StatsLogger statsLogger) {
    // Goes through HelpCentreCoreModule rather than HelpCentreServiceModule; if the module returns
    // null, checkNotNullFromProvides raises NullPointerException here instead of passing the null
    // on.
    return Preconditions.checkNotNullFromProvides(HelpCentreCoreModule.INSTANCE.provideHelpCentreAnalytics(eventConsumer, zopimChatTracker, statsLogger));
  }
}
