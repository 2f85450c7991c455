/*
 * Supplies an ExperimentLogger to Dagger from four dependencies: SharedPreferences, an
 * EventConsumer, an ExperimentParser and a StatsLogger. Construction only stores the four
 * providers; get() resolves them in that fixed order and passes them to provideSettings, which
 * calls the ExperimentLogger constructor directly and returns a new object each time.
 */
package app.experiment2;

import android.content.SharedPreferences;

import app.analytics4.EventConsumer;

import app.log.StatsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SettingsFactory implements Factory<ExperimentLogger> {

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<EventConsumer> eventConsumerProvider;

  private final Provider<ExperimentParser> experimentParserProvider;

  private final Provider<StatsLogger> statsLoggerProvider;

  public SettingsFactory(Provider<SharedPreferences> preferencesProvider, Provider<EventConsumer> eventConsumerProvider,
      Provider<ExperimentParser> experimentParserProvider, Provider<StatsLogger> statsLoggerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.eventConsumerProvider = eventConsumerProvider;
    this.experimentParserProvider = experimentParserProvider;
    this.statsLoggerProvider = statsLoggerProvider;
  }

  public static SettingsFactory create(Provider<SharedPreferences> preferencesProvider,
      Provider<EventConsumer> eventConsumerProvider, Provider<ExperimentParser> experimentParserProvider,
      Provider<StatsLogger> statsLoggerProvider) {
    return new SettingsFactory(preferencesProvider, eventConsumerProvider, experimentParserProvider, statsLoggerProvider);
  }

  /**
   * Parameter order must match the constructor: preferences, event consumer, parser, stats logger;
   * the first is a resolved SharedPreferences despite its provider-style name.
   */
  public static ExperimentLogger provideSettings(SharedPreferences preferencesProvider,
      EventConsumer eventConsumer, ExperimentParser experimentParser, StatsLogger statsLogger) {
    return new ExperimentLogger(preferencesProvider, eventConsumer, experimentParser, statsLogger);
  }

  @Override
  public ExperimentLogger get() {
    // Resolving all four per call means no dependency is created until a logger is requested.
    return provideSettings(preferencesProvider.get(), eventConsumerProvider.get(), experimentParserProvider.get(), statsLoggerProvider.get());
  }

}
