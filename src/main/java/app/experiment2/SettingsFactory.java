package app.experiment2;

import android.content.SharedPreferences;

import app.analytics4.EventConsumer;

import app.log.StatsLogger;

import mb0.a_2;

import na0.e_2;

/**
 * Supplies ExperimentLogger from preferences, an event consumer, a parser and a stats logger.
 */
public final class SettingsFactory implements e_2<ExperimentLogger> {

  private final a_2<SharedPreferences> preferencesProvider;

  private final a_2<EventConsumer> configProvider;

  private final a_2<ExperimentParser> loggerProvider;

  private final a_2<StatsLogger> trackerProvider;

  public SettingsFactory(a_2<SharedPreferences> preferencesProvider, a_2<EventConsumer> configProvider,
      a_2<ExperimentParser> loggerProvider, a_2<StatsLogger> trackerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.trackerProvider = trackerProvider;
  }

  public static SettingsFactory create(a_2<SharedPreferences> preferencesProvider,
      a_2<EventConsumer> configProvider, a_2<ExperimentParser> loggerProvider,
      a_2<StatsLogger> trackerProvider) {
    return new SettingsFactory(preferencesProvider, configProvider, loggerProvider, trackerProvider);
  }

  /**
   * Order is preferences, event consumer, parser, stats logger, matching the ExperimentLogger
   * constructor.
   */
  public static ExperimentLogger provideSettings(SharedPreferences preferencesProvider,
      EventConsumer configProvider, ExperimentParser loggerProvider, StatsLogger trackerProvider) {
    return new ExperimentLogger(preferencesProvider, configProvider, loggerProvider, trackerProvider);
  }

  @Override
  public ExperimentLogger get() {
    // All four providers are read left to right on every get(), and a new logger is built each
    // time.
    return provideSettings(preferencesProvider.get(), configProvider.get(), loggerProvider.get(), trackerProvider.get());
  }

}
