package app.di4;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import app.config2.NetworkConfig;
import app.log.StatsLogger;
import app.tracking3.RestaurantTrackerApi;

import com.renvalio.serp.screen.model.tracker.RestaurantTrackerApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Produces a RestaurantTrackerApi from the network config, the tracker API service and the stats
 * logger. get() resolves all three providers on each call.
 */
public final class TrackerServiceProvider implements Factory<RestaurantTrackerApi> {
  private final Provider<NetworkConfig> apiBaseProvider;

  private final Provider<RestaurantTrackerApiService> trackerApiProvider;

  private final Provider<StatsLogger> logProvider;

  private TrackerServiceProvider(Provider<NetworkConfig> apiBaseProvider,
      Provider<RestaurantTrackerApiService> trackerApiProvider, Provider<StatsLogger> logProvider) {
    this.apiBaseProvider = apiBaseProvider;
    this.trackerApiProvider = trackerApiProvider;
    this.logProvider = logProvider;
  }

  @Override
  public RestaurantTrackerApi get() {
    return provideTrackerService(apiBaseProvider.get(), trackerApiProvider.get(), logProvider.get());
  }

  /**
   * Arguments go to provideRestaurantTracker in this order. A null result throws
   * NullPointerException rather than being injected.
   */
  public static RestaurantTrackerApi provideTrackerService(NetworkConfig apiBaseProvider,
      RestaurantTrackerApiService trackerApiProvider, StatsLogger logProvider) {
    return checkNotNullFromProvides(SearchLocationModule.INSTANCE.provideRestaurantTracker(apiBaseProvider, trackerApiProvider, logProvider));
  }
}
