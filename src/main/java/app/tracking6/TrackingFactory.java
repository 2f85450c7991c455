/*
 * Dagger factory that constructs a new PostcodeRegexResolver for the Country supplied by its
 * provider; the country is read on every get(), not cached in the factory.
 */
package app.tracking6;

import app.config.Country;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TrackingFactory implements Factory<PostcodeRegexResolver> {

  private final Provider<Country> countryProvider;

  public TrackingFactory(Provider<Country> countryProvider) {
    this.countryProvider = countryProvider;
  }

  public static TrackingFactory create(Provider<Country> countryProvider) {
    return new TrackingFactory(countryProvider);
  }

  /**
   * Usable directly when a Country is already at hand.
   */
  public static PostcodeRegexResolver provideTracking(Country country) {
    return new PostcodeRegexResolver(country);
  }

  @Override
  public PostcodeRegexResolver get() {
    return provideTracking(countryProvider.get());
  }

}
