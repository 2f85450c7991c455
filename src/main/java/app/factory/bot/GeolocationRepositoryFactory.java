/*
 * Builds a GeolocationRepository from five providers: the dispatcher provider, the Google and Jet
 * geolocation service clients, the API log reporter and the Jet geocoding API. create only stores
 * the providers. Each get() reads every provider once and passes the values to a new repository,
 * so calls share nothing unless a provider itself returns a shared instance.
 */
package app.factory.bot;

/** Dagger factory for GeolocationRepository in the location component's graph (app.location3.DaggerLocationComponent). */

public final class GeolocationRepositoryFactory implements dagger.internal.Factory<factory.bot.GeolocationRepository> {
  private final javax.inject.Provider<app.coroutines.DispatcherProvider> dispatchers;
  private final javax.inject.Provider<address.GoogleGeolocationServiceClient> googleClient;
  private final javax.inject.Provider<address.JetGeolocationServiceClient> jetClient;
  private final javax.inject.Provider<app.provider.ApiLogReporter> apiLogReporter;
  private final javax.inject.Provider<app.basket.di.JetGeocodingApi> jetGeocodingApi;

  /**
   * The constructor is private, so instances come only from create.
   */
  private GeolocationRepositoryFactory(javax.inject.Provider<app.coroutines.DispatcherProvider> dispatchers, javax.inject.Provider<address.GoogleGeolocationServiceClient> googleClient, javax.inject.Provider<address.JetGeolocationServiceClient> jetClient, javax.inject.Provider<app.provider.ApiLogReporter> apiLogReporter, javax.inject.Provider<app.basket.di.JetGeocodingApi> jetGeocodingApi) {
    this.dispatchers = dispatchers;
    this.googleClient = googleClient;
    this.jetClient = jetClient;
    this.apiLogReporter = apiLogReporter;
    this.jetGeocodingApi = jetGeocodingApi;
  }

  public static GeolocationRepositoryFactory create(javax.inject.Provider<app.coroutines.DispatcherProvider> dispatchers, javax.inject.Provider<address.GoogleGeolocationServiceClient> googleClient, javax.inject.Provider<address.JetGeolocationServiceClient> jetClient, javax.inject.Provider<app.provider.ApiLogReporter> apiLogReporter, javax.inject.Provider<app.basket.di.JetGeocodingApi> jetGeocodingApi) {
    return new GeolocationRepositoryFactory(dispatchers, googleClient, jetClient, apiLogReporter, jetGeocodingApi);
  }

  @Override
  public factory.bot.GeolocationRepository get() {
    // Provider values are read in constructor order, once per call; a provider that throws stops
    // the build, and no repository is returned.
    return new factory.bot.GeolocationRepository(dispatchers.get(), googleClient.get(), jetClient.get(), apiLogReporter.get(), jetGeocodingApi.get());
  }
}
