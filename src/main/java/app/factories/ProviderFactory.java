package app.factories;

import app.help.network.GarleRenApiService;

import app.log.StatsLogger;

import mb0.a_2;

import na0.e_2;

/**
 * Builds a GarleRenViewModel from two providers. Each get() asks both providers again and
 * returns a new view model.
 */
public final class ProviderFactory implements e_2<GarleRenViewModel> {
  private final a_2<GarleRenApiService> sessionProvider;

  private final a_2<StatsLogger> settingsProvider;

  public ProviderFactory(
      a_2<GarleRenApiService> sessionProvider, a_2<StatsLogger> settingsProvider) {
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ProviderFactory create(
      a_2<GarleRenApiService> sessionProvider, a_2<StatsLogger> settingsProvider) {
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
