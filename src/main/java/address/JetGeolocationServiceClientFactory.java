/*
 * Builds a JetGeolocationServiceClient from a provider of the Jet geolocation service and one of a
 * FeatureMapper, reading both only when get() runs.
 */
package address;

/** Dagger factory for JetGeolocationServiceClient in the location component's graph (app.location3.DaggerLocationComponent). */

public final class JetGeolocationServiceClientFactory implements dagger.internal.Factory<address.JetGeolocationServiceClient> {
  private final javax.inject.Provider<com.renvalio.location.api.geo.service.JetGeolocationService> service;
  private final javax.inject.Provider<address.FeatureMapper> mapper;

  private JetGeolocationServiceClientFactory(javax.inject.Provider<com.renvalio.location.api.geo.service.JetGeolocationService> service, javax.inject.Provider<address.FeatureMapper> mapper) {
    this.service = service;
    this.mapper = mapper;
  }

  public static JetGeolocationServiceClientFactory create(javax.inject.Provider<com.renvalio.location.api.geo.service.JetGeolocationService> service, javax.inject.Provider<address.FeatureMapper> mapper) {
    return new JetGeolocationServiceClientFactory(service, mapper);
  }

  @Override
  public address.JetGeolocationServiceClient get() {
    // Each call returns a new client, with service first and mapper second, as the constructor
    // takes them.
    return new address.JetGeolocationServiceClient(service.get(), mapper.get());
  }
}
