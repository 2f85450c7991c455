package app.factories;

import app.help.network.GarleRenApiService;

import app.log.StatsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a GarleRenViewModel from two providers. Each get() asks both providers again and
 * returns a new view model.
 */
public final class ProviderFactory implements Factory<GarleRenViewModel> {
  private final Provider<GarleRenApiService> sessionProvider;

  private final Provider<StatsLogger> settingsProvider;

  public ProviderFactory(
      Provider<GarleRenApiService> sessionProvider, Provider<StatsLogger> settingsProvider) {
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ProviderFactory create(
      Provider<GarleRenApiService> sessionProvider, Provider<StatsLogger> settingsProvider) {
    return new ProviderFactory(sessionProvider, settingsProvider);
  }

  /**
   * Builds directly from ready instances and skips the providers.
   */
  public static GarleRenViewModel newInstance(GarleRenApiService garleRenApiService,
      StatsLogger statsLogger) {
    return new GarleRenViewModel(garleRenApiService, statsLogger);
  }

  @Override
  public GarleRenViewModel get() {
    return newInstance(sessionProvider.get(), settingsProvider.get());
  }
}
