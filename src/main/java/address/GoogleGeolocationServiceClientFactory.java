/*
 * Builds a GoogleGeolocationServiceClient from three providers: the geolocation service, the app
 * configuration and a GeocodeMapper. The fields hold the providers, not their values, so nothing
 * is read until get().
 */
package address;

/** Dagger factory for GoogleGeolocationServiceClient in the location component's graph (app.location3.DaggerLocationComponent). */

public final class GoogleGeolocationServiceClientFactory implements dagger.internal.Factory<address.GoogleGeolocationServiceClient> {
  private final javax.inject.Provider<com.renvalio.location.api.geo.service.GoogleGeolocationService> service;
  private final javax.inject.Provider<app.config.AppConfiguration> config;
  private final javax.inject.Provider<address.GeocodeMapper> mapper;

  /**
   * Private, so create() is the only way to build this factory.
   */
  private GoogleGeolocationServiceClientFactory(javax.inject.Provider<com.renvalio.location.api.geo.service.GoogleGeolocationService> service, javax.inject.Provider<app.config.AppConfiguration> config, javax.inject.Provider<address.GeocodeMapper> mapper) {
    this.service = service;
    this.config = config;
    this.mapper = mapper;
  }

  public static GoogleGeolocationServiceClientFactory create(javax.inject.Provider<com.renvalio.location.api.geo.service.GoogleGeolocationService> service, javax.inject.Provider<app.config.AppConfiguration> config, javax.inject.Provider<address.GeocodeMapper> mapper) {
    return new GoogleGeolocationServiceClientFactory(service, config, mapper);
  }

  @Override
  public address.GoogleGeolocationServiceClient get() {
    // Reads each provider on every call and passes the values in constructor order (service,
    // config, mapper); the factory keeps no client, so each call returns a new one.
    return new address.GoogleGeolocationServiceClient(service.get(), config.get(), mapper.get());
  }
}
