package app.factory.mapped;

/** Dagger factory for GooglePlacesRepository in the location component's graph (app.location3.DaggerLocationComponent). */

public final class GooglePlacesRepositoryFactory implements dagger.internal.Factory<app.factory.mapped.GooglePlacesRepository> {
  private final javax.inject.Provider<app.coroutines.DispatcherProvider> dispatchers;
  private final javax.inject.Provider<app.places.PlacesRepository> client;
  private final javax.inject.Provider<app.provider.ApiLogReporter> logger;

  private GooglePlacesRepositoryFactory(javax.inject.Provider<app.coroutines.DispatcherProvider> dispatchers, javax.inject.Provider<app.places.PlacesRepository> client, javax.inject.Provider<app.provider.ApiLogReporter> logger) {
    this.dispatchers = dispatchers;
    this.client = client;
    this.logger = logger;
  }

  public static GooglePlacesRepositoryFactory create(javax.inject.Provider<app.coroutines.DispatcherProvider> dispatchers, javax.inject.Provider<app.places.PlacesRepository> client, javax.inject.Provider<app.provider.ApiLogReporter> logger) {
    return new GooglePlacesRepositoryFactory(dispatchers, client, logger);
  }

  @Override
  public app.factory.mapped.GooglePlacesRepository get() {
    return new app.factory.mapped.GooglePlacesRepository(dispatchers.get(), client.get(), logger.get());
  }
}
