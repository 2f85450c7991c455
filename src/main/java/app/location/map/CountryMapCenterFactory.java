/*
 * Supplies a CountryMapCenter for the current country. Because get reads the provider on every
 * call, each call builds a new instance for whatever country the provider returns at that moment.
 */
package app.location.map;

import app.config.Country;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a CountryMapCenter for the country the provider gives on each get.
 */
public final class CountryMapCenterFactory implements Factory<CountryMapCenter> {
  private final Provider<Country> countryProvider;

  public CountryMapCenterFactory(Provider<Country> countryProvider) {
    this.countryProvider = countryProvider;
  }

  @Override
  public CountryMapCenter get() {
    return newInstance(countryProvider.get());
  }

  public static CountryMapCenterFactory create(Provider<Country> countryProvider) {
    return new CountryMapCenterFactory(countryProvider);
  }

  /**
   * This is the constructor path get uses. Callers that already hold a Country can build a center
   * through it directly.
   */
  public static CountryMapCenter newInstance(Country countryCode) {
    return new CountryMapCenter(countryCode);
  }
}
