package app.geo;

import app.config.Country;

import na0.e_2;

/**
 * Creates a new CountryBoundsChecker on every get(), using whatever Country the provider returns
 * at that moment.
 */
public final class ServiceFactory implements e_2<CountryBoundsChecker> {
  private final mb0.a_2<Country> providerField;

  public ServiceFactory(mb0.a_2<Country> providerField) {
    this.providerField = providerField;
  }

  public static ServiceFactory create(mb0.a_2<Country> providerField) {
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
