package app.location3;

import app.config.Country;
import app.location.homeinput.HomeInputConfig;
import app.location.homeinput.HomeInputConfigResolver;

public final class GeocoderFactory implements na0.e_2<HomeInputConfig> {
  private final mb0.a_2<HomeInputConfigResolver> geocoderFactoryProvider;

  private final mb0.a_2<Country> countryProvider;

  public GeocoderFactory(mb0.a_2<HomeInputConfigResolver> geocoderFactoryProvider,
      mb0.a_2<Country> countryProvider) {
    this.geocoderFactoryProvider = geocoderFactoryProvider;
    this.countryProvider = countryProvider;
  }

  /**
   * Reads both the resolver and the country on every call. HomeInputConfigResolver.forCountry
   * decides which config each country gets.
   */
  @Override
  public HomeInputConfig get() {
    return provideGeocoder(geocoderFactoryProvider.get(), countryProvider.get());
  }

  public static GeocoderFactory create(mb0.a_2<HomeInputConfigResolver> geocoderFactoryProvider,
      mb0.a_2<Country> countryProvider) {
    return new GeocoderFactory(geocoderFactoryProvider, countryProvider);
  }

  /**
   * Passes the country straight to the resolver through LocationModule, with no checks of its own.
   */
  public static HomeInputConfig provideGeocoder(HomeInputConfigResolver factory, Country country) {
    return na0.h_2.e(LocationModule.provideGeocoder(factory, country));
  }
}
