package app.experiment2;

import android.content.SharedPreferences;

import app.analytics4.EventConsumer;

import app.log.StatsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies ExperimentLogger from preferences, an event consumer, a parser and a stats logger.
 */
public final class SettingsFactory implements Factory<ExperimentLogger> {

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<EventConsumer> configProvider;

  private final Provider<ExperimentParser> loggerProvider;

  private final Provider<StatsLogger> trackerProvider;

  public SettingsFactory(Provider<SharedPreferences> preferencesProvider, Provider<EventConsumer> configProvider,
      Provider<ExperimentParser> loggerProvider, Provider<StatsLogger> trackerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.trackerProvider = trackerProvider;
  }

  public static SettingsFactory create(Provider<SharedPreferences> preferencesProvider,
      Provider<EventConsumer> configProvider, Provider<ExperimentParser> loggerProvider,
      Provider<StatsLogger> trackerProvider) {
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
