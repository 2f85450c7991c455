/*
 * Creates a HomeInputConfigResolver by reading the LocationSearchAddressHelper provider on each
 * get() and passing it to the resolver's constructor, which only code in this package can reach.
 * No resolver is cached, so every get() builds a new one.
 */
package app.location.homeinput;

import app.location4.LocationSearchAddressHelper;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class HomeInputConfigFactory implements Factory<HomeInputConfigResolver> {
  private final Provider<LocationSearchAddressHelper> locationSearchAddressHelperProvider;

  public HomeInputConfigFactory(Provider<LocationSearchAddressHelper> locationSearchAddressHelperProvider) {
    this.locationSearchAddressHelperProvider = locationSearchAddressHelperProvider;
  }

  public static HomeInputConfigFactory create(Provider<LocationSearchAddressHelper> locationSearchAddressHelperProvider) {
    return new HomeInputConfigFactory(locationSearchAddressHelperProvider);
  }

  public static HomeInputConfigResolver newInstance(LocationSearchAddressHelper locationResolver) {
    return new HomeInputConfigResolver(locationResolver);
  }

  @Override
  public HomeInputConfigResolver get() {
    return newInstance(locationSearchAddressHelperProvider.get());
  }
}
