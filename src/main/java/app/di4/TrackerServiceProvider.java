/*
 * Wraps a RestaurantTrackerApiService, together with a NetworkConfig and a StatsLogger, into a
 * RestaurantTrackerApi through SearchLocationModule.INSTANCE.provideRestaurantTracker, and throws
 * NullPointerException on a null result. The service argument is what TrackerApiProvider produces,
 * so that step must run first. In SerpComponent, createRestaurantTrackerApi builds the service and
 * then passes it here.
 */
package app.di4;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import app.config2.NetworkConfig;
import app.log.StatsLogger;
import app.tracking3.RestaurantTrackerApi;

import com.renvalio.serp.screen.model.tracker.RestaurantTrackerApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TrackerServiceProvider implements Factory<RestaurantTrackerApi> {
  private final Provider<NetworkConfig> networkConfigProvider;

  /**
   * Supplies the service that TrackerApiProvider builds.
   */
  private final Provider<RestaurantTrackerApiService> trackerApiProvider;

  private final Provider<StatsLogger> statsLoggerProvider;

  private TrackerServiceProvider(Provider<NetworkConfig> networkConfigProvider,
      Provider<RestaurantTrackerApiService> trackerApiProvider, Provider<StatsLogger> statsLoggerProvider) {
    this.networkConfigProvider = networkConfigProvider;
    this.trackerApiProvider = trackerApiProvider;
    this.statsLoggerProvider = statsLoggerProvider;
  }

  @Override
  public RestaurantTrackerApi get() {
    // All three providers are resolved on every call, in parameter order, so each result wraps a
    // newly requested service.
    return provideTrackerService(networkConfigProvider.get(), trackerApiProvider.get(), statsLoggerProvider.get());
  }

  /**
   * The parameter named trackerApiProvider is the service instance itself, not a provider.
   */
  public static RestaurantTrackerApi provideTrackerService(NetworkConfig networkConfig,
      RestaurantTrackerApiService trackerApiProvider, StatsLogger statsLogger) {
    return checkNotNullFromProvides(SearchLocationModule.INSTANCE.provideRestaurantTracker(networkConfig, trackerApiProvider, statsLogger));
  }
}
