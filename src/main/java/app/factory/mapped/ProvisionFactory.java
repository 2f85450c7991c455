package app.factory.mapped;

import app.coroutines.DispatcherProvider;
import app.places.PlacesRepository;
import app.provider.ApiLogReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new GooglePlacesRepository on every get() call from the dispatcher, places repository
 * and log reporter providers. Nothing is cached between calls.
 */
public final class ProvisionFactory implements Factory<GooglePlacesRepository> {
  private final Provider<DispatcherProvider> contextProvider;

  private final Provider<PlacesRepository> storeProvider;

  private final Provider<ApiLogReporter> mapperProvider;

  public ProvisionFactory(Provider<DispatcherProvider> contextProvider,
      Provider<PlacesRepository> storeProvider, Provider<ApiLogReporter> mapperProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.mapperProvider = mapperProvider;
  }

  public static ProvisionFactory create(Provider<DispatcherProvider> contextProvider,
      Provider<PlacesRepository> storeProvider, Provider<ApiLogReporter> mapperProvider) {
    return new ProvisionFactory(contextProvider, storeProvider, mapperProvider);
  }

  /**
   * The argument order must match the GooglePlacesRepository constructor: dispatcher, places
   * repository, log reporter.
   */
  public static GooglePlacesRepository provideModel(DispatcherProvider dispatcher,
      PlacesRepository placesRepository, ApiLogReporter apiLogReporter) {
    return new GooglePlacesRepository(dispatcher, placesRepository, apiLogReporter);
  }

  @Override
  public GooglePlacesRepository get() {
    return provideModel(contextProvider.get(), storeProvider.get(), mapperProvider.get());
  }
}
