/*
 * Creates the RestaurantTrackerApiService from a Retrofit instance and a NetworkConfig via
 * SearchLocationModule.INSTANCE.provideTrackerApiService, and throws NullPointerException on null.
 * Its output feeds TrackerServiceProvider, which wraps it into a RestaurantTrackerApi;
 * SerpComponent chains the two static methods in that order.
 */
package app.di4;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import app.config2.NetworkConfig;

import com.renvalio.serp.screen.model.tracker.RestaurantTrackerApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class TrackerApiProvider implements Factory<RestaurantTrackerApiService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<NetworkConfig> networkConfigProvider;

  private TrackerApiProvider(Provider<Retrofit> retrofitProvider,
      Provider<NetworkConfig> networkConfigProvider) {
    this.retrofitProvider = retrofitProvider;
    this.networkConfigProvider = networkConfigProvider;
  }

  @Override
  public RestaurantTrackerApiService get() {
    // Resolves Retrofit and then NetworkConfig on each call; nothing is cached.
    return provideTrackerApi(retrofitProvider.get(), networkConfigProvider.get());
  }

  /**
   * The parameter named retrofitProvider is a Retrofit value, not a provider.
   */
  public static RestaurantTrackerApiService provideTrackerApi(Retrofit retrofitProvider,
      NetworkConfig networkConfig) {
    return checkNotNullFromProvides(SearchLocationModule.INSTANCE.provideTrackerApiService(retrofitProvider, networkConfig));
  }
}
