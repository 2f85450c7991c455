package app.network2;

import com.renvalio.restaurantinfo.network.api.RestaurantInfoService;
import retrofit2.Retrofit;

/** Provides the restaurant info service on the app's Retrofit. */
public final class RestaurantServiceFactory {
  private RestaurantServiceFactory() {
  }

  public static RestaurantInfoService create(Retrofit retrofit) {
    return RetrofitServiceFactory.INSTANCE.createRestaurantInfoService(retrofit);
  }
}
