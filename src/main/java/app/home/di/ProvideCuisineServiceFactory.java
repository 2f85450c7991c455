package app.home.di;

import com.renvalio.cuisines.api.CuisineService;

import app.config2.NetworkConfig;

import retrofit2.Retrofit;

@SuppressWarnings("all")
public final class ProvideCuisineServiceFactory {
  /**
   * Static only. HomeComponent calls it each time it builds a HomeRepository.
   */
  public static CuisineService create(Retrofit retrofit, NetworkConfig networkConfig) {
    return na0.h_2.e(NetworkModule.Companion.provideCuisineService(retrofit, networkConfig));
  }
}
