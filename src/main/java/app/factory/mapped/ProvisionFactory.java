package app.factory.mapped;

import app.coroutines.DispatcherProvider;
import app.places.PlacesRepository;
import app.provider.ApiLogReporter;
import mb0.a_2;
import na0.e_2;

/**
 * Builds a new GooglePlacesRepository on every get() call from the dispatcher, places repository
 * and log reporter providers. Nothing is cached between calls.
 */
public final class ProvisionFactory implements e_2<GooglePlacesRepository> {
  private final a_2<DispatcherProvider> contextProvider;

  private final a_2<PlacesRepository> storeProvider;

  private final a_2<ApiLogReporter> mapperProvider;

  public ProvisionFactory(a_2<DispatcherProvider> contextProvider,
      a_2<PlacesRepository> storeProvider, a_2<ApiLogReporter> mapperProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.mapperProvider = mapperProvider;
  }

  public static ProvisionFactory create(a_2<DispatcherProvider> contextProvider,
      a_2<PlacesRepository> storeProvider, a_2<ApiLogReporter> mapperProvider) {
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
