/*
 * Builds an ExperimentImpressionTracker from an EventConsumer, a StatsLogger and a
 * TimestampProvider. get() fetches one value from each provider in that order and passes them to
 * newInstance, which calls the constructor, so each get() returns a new tracker. Unlike most
 * factories in this package, it takes no Feature2.FeatureFactory.
 */
package app.features2;

import app.analytics4.EventConsumer;
import app.clock.TimestampProvider;
import app.log.StatsLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class SettingsFactory implements Factory<ExperimentImpressionTracker> {
  private final Provider<EventConsumer> eventConsumerProvider;

  private final Provider<StatsLogger> statsLoggerProvider;

  private final Provider<TimestampProvider> timestampProviderProvider;

  public SettingsFactory(Provider<EventConsumer> eventConsumerProvider,
      Provider<StatsLogger> statsLoggerProvider, Provider<TimestampProvider> timestampProviderProvider) {
    this.eventConsumerProvider = eventConsumerProvider;
    this.statsLoggerProvider = statsLoggerProvider;
    this.timestampProviderProvider = timestampProviderProvider;
  }

  public static SettingsFactory create(Provider<EventConsumer> eventConsumerProvider,
      Provider<StatsLogger> statsLoggerProvider, Provider<TimestampProvider> timestampProviderProvider) {
    return new SettingsFactory(eventConsumerProvider, statsLoggerProvider, timestampProviderProvider);
  }

  public static ExperimentImpressionTracker newInstance(EventConsumer catalog, StatsLogger store,
      TimestampProvider preferences) {
    // The dependencies reach the constructor in the order event consumer, stats logger, timestamp
    // provider. Reordering them would not compile, because the types differ.
    return new ExperimentImpressionTracker(catalog, store, preferences);
  }

  @Override
  public ExperimentImpressionTracker get() {
    // Each provider is asked exactly once per get(), in constructor order.
    return newInstance(eventConsumerProvider.get(), statsLoggerProvider.get(), timestampProviderProvider.get());
  }
}
