/*
 * Builds a GooglePlacesRepository from three providers: dispatchers, a places repository and the
 * API log reporter. The private constructor leaves create as the only way to make the factory.
 * create stores the providers without reading them, and each get() reads all three and returns a
 * new repository.
 */
package app.factory.mapped;

/** Dagger factory for GooglePlacesRepository in the location component's graph (app.location3.DaggerLocationComponent). */

public final class GooglePlacesRepositoryFactory implements dagger.internal.Factory<app.factory.mapped.GooglePlacesRepository> {
  private final javax.inject.Provider<app.coroutines.DispatcherProvider> dispatchers;
  private final javax.inject.Provider<app.places.PlacesRepository> placesRepository;
  private final javax.inject.Provider<app.provider.ApiLogReporter> apiLogReporter;

  private GooglePlacesRepositoryFactory(javax.inject.Provider<app.coroutines.DispatcherProvider> dispatchers, javax.inject.Provider<app.places.PlacesRepository> placesRepository, javax.inject.Provider<app.provider.ApiLogReporter> apiLogReporter) {
    this.dispatchers = dispatchers;
    this.placesRepository = placesRepository;
    this.apiLogReporter = apiLogReporter;
  }

  public static GooglePlacesRepositoryFactory create(javax.inject.Provider<app.coroutines.DispatcherProvider> dispatchers, javax.inject.Provider<app.places.PlacesRepository> placesRepository, javax.inject.Provider<app.provider.ApiLogReporter> apiLogReporter) {
    return new GooglePlacesRepositoryFactory(dispatchers, placesRepository, apiLogReporter);
  }

  @Override
  public app.factory.mapped.GooglePlacesRepository get() {
    // No instance is cached, so two get() calls give two repositories even when the providers
    // return the same dependencies.
    return new app.factory.mapped.GooglePlacesRepository(dispatchers.get(), placesRepository.get(), apiLogReporter.get());
  }
}
