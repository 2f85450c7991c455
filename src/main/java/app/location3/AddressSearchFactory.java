package app.location3;

import factory.bot.GeolocationRepository;
import app.helpcentre.api.Geolocator;

public final class AddressSearchFactory implements na0.e_2<Geolocator> {
  private final mb0.a_2<GeolocationRepository> geolocationRepositoryProvider;

  public AddressSearchFactory(mb0.a_2<GeolocationRepository> geolocationRepositoryProvider) {
    this.geolocationRepositoryProvider = geolocationRepositoryProvider;
  }

  public static AddressSearchFactory create(
      mb0.a_2<GeolocationRepository> geolocationRepositoryProvider) {
    return new AddressSearchFactory(geolocationRepositoryProvider);
  }

  /**
   * LocationModule builds a new GeolocatorClient each time this runs.
   */
  public static Geolocator provideAddressSearch(GeolocationRepository repository) {
    return na0.h_2.e(LocationModule.provideAddressSearch(repository));
  }

  /**
   * Reads the repository provider on every call, so each get() returns a Geolocator over what that
   * provider gives at that moment.
   */
  @Override
  public Geolocator get() {
    return provideAddressSearch(geolocationRepositoryProvider.get());
  }
}
