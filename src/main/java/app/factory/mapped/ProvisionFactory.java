/*
 * Produces a GooglePlacesRepository from three providers. create and the constructor only store
 * them, so nothing is resolved until get(), which reads each provider and hands the values to
 * provideModel to construct the repository. No result is kept between calls.
 */
package app.factory.mapped;

import app.coroutines.DispatcherProvider;
import app.places.PlacesRepository;
import app.provider.ApiLogReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ProvisionFactory implements Factory<GooglePlacesRepository> {
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  private final Provider<PlacesRepository> placesRepositoryProvider;

  private final Provider<ApiLogReporter> apiLogReporterProvider;

  public ProvisionFactory(Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<PlacesRepository> placesRepositoryProvider, Provider<ApiLogReporter> apiLogReporterProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.placesRepositoryProvider = placesRepositoryProvider;
    this.apiLogReporterProvider = apiLogReporterProvider;
  }

  public static ProvisionFactory create(Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<PlacesRepository> placesRepositoryProvider, Provider<ApiLogReporter> apiLogReporterProvider) {
    return new ProvisionFactory(dispatcherProviderProvider, placesRepositoryProvider, apiLogReporterProvider);
  }

  public static GooglePlacesRepository provideModel(DispatcherProvider dispatcher,
      PlacesRepository placesRepository, ApiLogReporter apiLogReporter) {
    return new GooglePlacesRepository(dispatcher, placesRepository, apiLogReporter);
  }

  @Override
  public GooglePlacesRepository get() {
    // Each call builds a new repository; because get() keeps nothing, a caller that wants one
    // shared instance has to wrap this factory in a caching provider.
    return provideModel(dispatcherProviderProvider.get(), placesRepositoryProvider.get(), apiLogReporterProvider.get());
  }
}
