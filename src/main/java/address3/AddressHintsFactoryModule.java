/*
 * Builds an AddressHintsFactory from the address form state, the country and the app Resources,
 * each read from its provider at get() time.
 */
package address3;

import android.content.res.Resources;
import app.config.Country;
import javax.inject.Provider;

import dagger.internal.Factory;

/** Dagger factory for AddressHintsFactory in the address form's graph. */
public final class AddressHintsFactoryModule implements Factory<AddressHintsFactory> {
  private final Provider<AddressFormState> addressFormState;
  private final Provider<Country> country;
  private final Provider<Resources> resources;

  private AddressHintsFactoryModule(Provider<AddressFormState> addressFormState, Provider<Country> country, Provider<Resources> resources) {
    this.addressFormState = addressFormState;
    this.country = country;
    this.resources = resources;
  }

  public static AddressHintsFactoryModule create(Provider<AddressFormState> addressFormState, Provider<Country> country, Provider<Resources> resources) {
    return new AddressHintsFactoryModule(addressFormState, country, resources);
  }

  @Override
  public AddressHintsFactory get() {
    // Each call makes a new AddressHintsFactory, with arguments in constructor order: form state,
    // country, resources.
    return new AddressHintsFactory(addressFormState.get(), country.get(), resources.get());
  }
}
