package app.features2;

import app.analytics4.EventConsumer;
import app.clock.TimestampProvider;
import app.log.StatsLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This builds ExperimentImpressionTracker, not settings. Each get() resolves all three providers
 * and creates a new tracker, so this factory keeps no tracker between calls.
 */
@SuppressWarnings("unchecked")
public final class SettingsFactory implements Factory<ExperimentImpressionTracker> {
  private final Provider<EventConsumer> catalogProvider;

  private final Provider<StatsLogger> storeProvider;

  private final Provider<TimestampProvider> preferencesProvider;

  public SettingsFactory(Provider<EventConsumer> catalogProvider,
      Provider<StatsLogger> storeProvider, Provider<TimestampProvider> preferencesProvider) {
    this.catalogProvider = catalogProvider;
    this.storeProvider = storeProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static SettingsFactory create(Provider<EventConsumer> catalogProvider,
      Provider<StatsLogger> storeProvider, Provider<TimestampProvider> preferencesProvider) {
    return new SettingsFactory(catalogProvider, storeProvider, preferencesProvider);
  }

  public static ExperimentImpressionTracker newInstance(EventConsumer catalog, StatsLogger store,
      TimestampProvider preferences) {
    return new ExperimentImpressionTracker(catalog, store, preferences);
  }

  @Override
  public ExperimentImpressionTracker get() {
    // Providers run left to right: event consumer, stats logger, then timestamp provider.
    return newInstance(catalogProvider.get(), storeProvider.get(), preferencesProvider.get());
  }
}
