/*
 * Dagger factory for CountryBoundsChecker. get() asks countryProvider for a Country at call time
 * and passes it to newInstance, so each call builds a new checker around whatever Country the
 * provider returns.
 */
package app.geo;

import app.config.Country;


public final class ServiceFactory implements dagger.internal.Factory<CountryBoundsChecker> {
  private final javax.inject.Provider<Country> countryProvider;

  public ServiceFactory(javax.inject.Provider<Country> countryProvider) {
    this.countryProvider = countryProvider;
  }

  public static ServiceFactory create(javax.inject.Provider<Country> countryProvider) {
    return new ServiceFactory(countryProvider);
  }

  public static CountryBoundsChecker newInstance(Country country) {
    return new CountryBoundsChecker(country);
  }

  @Override
  public CountryBoundsChecker get() {
    return newInstance(countryProvider.get());
  }
}
