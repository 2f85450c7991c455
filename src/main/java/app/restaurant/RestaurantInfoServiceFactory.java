/*
 * Provides a RestaurantInfoService from a Retrofit instance held behind a Provider. Each get()
 * reads the current Retrofit and delegates to the static provideService, which asks
 * RestaurantInfoServiceFactory2 to create the service.
 */
package app.restaurant;

import com.renvalio.activebasketfinder.network.api.RestaurantInfoService;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

import retrofit2.Retrofit;

public final class RestaurantInfoServiceFactory implements Factory<RestaurantInfoService> {
  private final Provider<Retrofit> retrofitProvider;

  public RestaurantInfoServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RestaurantInfoService get() {
    return provideService(retrofitProvider.get());
  }

  public static RestaurantInfoServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new RestaurantInfoServiceFactory(retrofitProvider);
  }

  public static RestaurantInfoService provideService(Retrofit restaurantService) {
    // The created service is passed through FactoryUtils.checkNotNull before it is returned.
    return FactoryUtils.checkNotNull(RestaurantInfoServiceFactory2.INSTANCE.createService(restaurantService));
  }
}
