package address3;

import android.content.res.Resources;
import app.config.Country;
import javax.inject.Provider;

import dagger.internal.Factory;

/** Dagger factory for AddressHintsFactory in the address form's graph. */
public final class AddressHintsFactoryModule implements Factory<AddressHintsFactory> {
  private final Provider<AddressFormState> viewsConfiguration;
  private final Provider<Country> country;
  private final Provider<Resources> resources;

  private AddressHintsFactoryModule(Provider<AddressFormState> viewsConfiguration, Provider<Country> country, Provider<Resources> resources) {
    this.viewsConfiguration = viewsConfiguration;
    this.country = country;
    this.resources = resources;
  }

  public static AddressHintsFactoryModule create(Provider<AddressFormState> viewsConfiguration, Provider<Country> country, Provider<Resources> resources) {
    return new AddressHintsFactoryModule(viewsConfiguration, country, resources);
  }

  @Override
  public AddressHintsFactory get() {
    return new AddressHintsFactory(viewsConfiguration.get(), country.get(), resources.get());
  }
}
