/*
 * Static helper that HomeComponent uses to get a CuisineService from NetworkModule for the given
 * Retrofit and network config. Its create returns the service itself, not a factory.
 */
package app.home.di;

import com.renvalio.cuisines.api.CuisineService;

import app.config2.NetworkConfig;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class ProvideCuisineServiceFactory {
  public static CuisineService create(Retrofit retrofit, NetworkConfig networkConfig) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideCuisineService(retrofit, networkConfig));
  }
}
