/*
 * Supplies a Geolocator to the dependency graph. get() takes a GeolocationRepository from the
 * stored provider and passes it to provideAddressSearch, which delegates to LocationModule and
 * throws if the module returns null.
 */
package app.location3;

import factory.bot.GeolocationRepository;
import app.helpcentre.api.Geolocator;

public final class AddressSearchFactory implements dagger.internal.Factory<Geolocator> {
  private final javax.inject.Provider<GeolocationRepository> geolocationRepositoryProvider;

  public AddressSearchFactory(javax.inject.Provider<GeolocationRepository> geolocationRepositoryProvider) {
    this.geolocationRepositoryProvider = geolocationRepositoryProvider;
  }

  public static AddressSearchFactory create(
      javax.inject.Provider<GeolocationRepository> geolocationRepositoryProvider) {
    return new AddressSearchFactory(geolocationRepositoryProvider);
  }

  public static Geolocator provideAddressSearch(GeolocationRepository repository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(LocationModule.provideAddressSearch(repository));
  }

  @Override
  public Geolocator get() {
    // A new repository is requested from the provider on each call, and nothing is cached here.
    return provideAddressSearch(geolocationRepositoryProvider.get());
  }
}
