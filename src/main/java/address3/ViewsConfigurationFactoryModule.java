/*
 * Builds a ViewsConfigurationFactory from the country and the AddressFeatureFlags, both read from
 * providers at get() time.
 */
package address3;

import app.config.Country;
import javax.inject.Provider;

import dagger.internal.Factory;

/** Dagger factory for ViewsConfigurationFactory in the address form's graph. */
public final class ViewsConfigurationFactoryModule implements Factory<ViewsConfigurationFactory> {
  private final Provider<Country> country;
  private final Provider<AddressFeatureFlags> addressFeatureFlags;

  private ViewsConfigurationFactoryModule(Provider<Country> country, Provider<AddressFeatureFlags> addressFeatureFlags) {
    this.country = country;
    this.addressFeatureFlags = addressFeatureFlags;
  }

  public static ViewsConfigurationFactoryModule create(Provider<Country> country, Provider<AddressFeatureFlags> addressFeatureFlags) {
    return new ViewsConfigurationFactoryModule(country, addressFeatureFlags);
  }

  @Override
  public ViewsConfigurationFactory get() {
    // Country comes first and flags second, matching the constructor; each call builds a new
    // instance.
    return new ViewsConfigurationFactory(country.get(), addressFeatureFlags.get());
  }
}
