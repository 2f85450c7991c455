package app.location.homeinput;

import app.location4.LocationSearchAddressHelper;
import mb0.a_2;
import na0.e_2;

/**
 * Creates a new HomeInputConfigResolver on each get() call. The resolver constructor is
 * package-private, so newInstance must stay in this package.
 */
public final class HomeInputConfigFactory implements e_2<HomeInputConfigResolver> {
  private final a_2<LocationSearchAddressHelper> resolverProvider;

  public HomeInputConfigFactory(a_2<LocationSearchAddressHelper> resolverProvider) {
    this.resolverProvider = resolverProvider;
  }

  public static HomeInputConfigFactory create(a_2<LocationSearchAddressHelper> resolverProvider) {
    return new HomeInputConfigFactory(resolverProvider);
  }

  public static HomeInputConfigResolver newInstance(LocationSearchAddressHelper locationResolver) {
    return new HomeInputConfigResolver(locationResolver);
  }

  @Override
  public HomeInputConfigResolver get() {
    return newInstance(resolverProvider.get());
  }
}
