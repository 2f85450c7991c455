package app.geo;

import app.config.Country;


/**
 * Creates a new CountryBoundsChecker on every get(), using whatever Country the provider returns
 * at that moment.
 */
public final class ServiceFactory implements dagger.internal.Factory<CountryBoundsChecker> {
  private final javax.inject.Provider<Country> providerField;

  public ServiceFactory(javax.inject.Provider<Country> providerField) {
    this.providerField = providerField;
  }

  public static ServiceFactory create(javax.inject.Provider<Country> providerField) {
    return new ServiceFactory(providerField);
  }

  public static CountryBoundsChecker newInstance(Country providerField) {
    return new CountryBoundsChecker(providerField);
  }

  @Override
  public CountryBoundsChecker get() {
    return newInstance(providerField.get());
  }
}
