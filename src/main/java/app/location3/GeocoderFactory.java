/*
 * Produces a HomeInputConfig by asking a HomeInputConfigResolver for the configuration of a
 * Country. get() reads both from their providers on every call, so the result follows the current
 * country. The component wraps the resolver provider in DoubleCheck, so the resolver is shared
 * while the config is derived again each time.
 */
package app.location3;

import app.config.Country;
import app.location.homeinput.HomeInputConfig;
import app.location.homeinput.HomeInputConfigResolver;

public final class GeocoderFactory implements dagger.internal.Factory<HomeInputConfig> {
  private final javax.inject.Provider<HomeInputConfigResolver> homeInputConfigResolverProvider;

  private final javax.inject.Provider<Country> countryProvider;

  public GeocoderFactory(javax.inject.Provider<HomeInputConfigResolver> homeInputConfigResolverProvider,
      javax.inject.Provider<Country> countryProvider) {
    this.homeInputConfigResolverProvider = homeInputConfigResolverProvider;
    this.countryProvider = countryProvider;
  }

  @Override
  public HomeInputConfig get() {
    return provideGeocoder(homeInputConfigResolverProvider.get(), countryProvider.get());
  }

  public static GeocoderFactory create(javax.inject.Provider<HomeInputConfigResolver> homeInputConfigResolverProvider,
      javax.inject.Provider<Country> countryProvider) {
    return new GeocoderFactory(homeInputConfigResolverProvider, countryProvider);
  }

  /**
   * Used both through get() and directly by the component's createHomeInputConfig. It throws if
   * the resolver returns null.
   */
  public static HomeInputConfig provideGeocoder(HomeInputConfigResolver factory, Country country) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(LocationModule.provideGeocoder(factory, country));
  }
}
