/*
 * Dagger factory that supplies GarleRenViewModel instances from an API service provider and a
 * stats logger provider.
 */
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
  private final Provider<GarleRenApiService> garleRenApiServiceProvider;

  private final Provider<StatsLogger> statsLoggerProvider;

  public ProviderFactory(
      Provider<GarleRenApiService> garleRenApiServiceProvider, Provider<StatsLogger> statsLoggerProvider) {
    this.garleRenApiServiceProvider = garleRenApiServiceProvider;
    this.statsLoggerProvider = statsLoggerProvider;
  }

  /**
   * Static twin of the constructor; it stores the providers without resolving them.
   */
  public static ProviderFactory create(
      Provider<GarleRenApiService> garleRenApiServiceProvider, Provider<StatsLogger> statsLoggerProvider) {
    return new ProviderFactory(garleRenApiServiceProvider, statsLoggerProvider);
  }

  /**
   * Builds from ready instances with no provider involved; get() uses it after resolving both
   * providers, service first.
   */
  public static GarleRenViewModel newInstance(GarleRenApiService garleRenApiService,
      StatsLogger statsLogger) {
    return new GarleRenViewModel(garleRenApiService, statsLogger);
  }

  @Override
  public GarleRenViewModel get() {
    return newInstance(garleRenApiServiceProvider.get(), statsLoggerProvider.get());
  }
}
