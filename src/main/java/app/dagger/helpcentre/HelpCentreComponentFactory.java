package app.dagger.helpcentre;

import analytics.help.HelpCentreAnalytics;
import analytics.help.ZopimChatTracker;

import app.analytics4.EventConsumer;
import app.log.StatsLogger;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Builds HelpCentreAnalytics from an event consumer, the Zopim chat tracker and a stats logger. It
 * goes through HelpCentreCoreModule rather than HelpCentreServiceModule.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HelpCentreComponentFactory implements e_2<HelpCentreAnalytics> {
  private final a_2<EventConsumer> eventConsumerProvider;

  private final a_2<ZopimChatTracker> zopimChatTrackerProvider;

  private final a_2<StatsLogger> statsLoggerProvider;

  public HelpCentreComponentFactory(a_2<EventConsumer> eventConsumerProvider,
      a_2<ZopimChatTracker> zopimChatTrackerProvider,
      a_2<StatsLogger> statsLoggerProvider) {
    this.eventConsumerProvider = eventConsumerProvider;
    this.zopimChatTrackerProvider = zopimChatTrackerProvider;
    this.statsLoggerProvider = statsLoggerProvider;
  }

  // Resolves all three providers on each call and passes them in constructor order.
  @Override
  public HelpCentreAnalytics get() {
    return provide(eventConsumerProvider.get(), zopimChatTrackerProvider.get(), statsLoggerProvider.get());
  }

  public static HelpCentreComponentFactory create(a_2<EventConsumer> eventConsumerProvider,
      a_2<ZopimChatTracker> zopimChatTrackerProvider,
      a_2<StatsLogger> statsLoggerProvider) {
    return new HelpCentreComponentFactory(eventConsumerProvider, zopimChatTrackerProvider, statsLoggerProvider);
  }

  // Static form for callers that already hold the three dependencies.
  public static HelpCentreAnalytics provide(EventConsumer eventConsumer,
      ZopimChatTracker zopimChatTracker, StatsLogger statsLogger) {
    return h_2.e(HelpCentreCoreModule.INSTANCE.provideHelpCentreAnalytics(eventConsumer, zopimChatTracker, statsLogger));
  }
}
