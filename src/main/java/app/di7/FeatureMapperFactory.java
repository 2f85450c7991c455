/*
 * Builds a FeatureMapper from a country provider: create only stores the provider, and each get()
 * reads the provider's current Country and returns a new mapper, with nothing cached between
 * calls.
 */
package app.di7;

/** Dagger factory for FeatureMapper in the location component's graph (app.location3.DaggerLocationComponent). */

public final class FeatureMapperFactory implements dagger.internal.Factory<address.FeatureMapper> {
  private final javax.inject.Provider<app.config.Country> country;

  private FeatureMapperFactory(javax.inject.Provider<app.config.Country> country) {
    this.country = country;
  }

  public static FeatureMapperFactory create(javax.inject.Provider<app.config.Country> country) {
    return new FeatureMapperFactory(country);
  }

  @Override
  public address.FeatureMapper get() {
    return new address.FeatureMapper(country.get());
  }
}
