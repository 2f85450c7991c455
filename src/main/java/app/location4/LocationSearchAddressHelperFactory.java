package app.location4;

/** Dagger factory for LocationSearchAddressHelper in the location component's graph (app.location3.DaggerLocationComponent). */

public final class LocationSearchAddressHelperFactory implements dagger.internal.Factory<app.location4.LocationSearchAddressHelper> {
  private final javax.inject.Provider<app.features2.LocationSearchAddressFeature> feature;
  private final javax.inject.Provider<app.location.search.LocationSearchSource> validator;
  private final javax.inject.Provider<app.location.search.RecentSearchLocationProvider> formatter;

  private LocationSearchAddressHelperFactory(javax.inject.Provider<app.features2.LocationSearchAddressFeature> feature, javax.inject.Provider<app.location.search.LocationSearchSource> validator, javax.inject.Provider<app.location.search.RecentSearchLocationProvider> formatter) {
    this.feature = feature;
    this.validator = validator;
    this.formatter = formatter;
  }

  public static LocationSearchAddressHelperFactory create(javax.inject.Provider<app.features2.LocationSearchAddressFeature> feature, javax.inject.Provider<app.location.search.LocationSearchSource> validator, javax.inject.Provider<app.location.search.RecentSearchLocationProvider> formatter) {
    return new LocationSearchAddressHelperFactory(feature, validator, formatter);
  }

  @Override
  public app.location4.LocationSearchAddressHelper get() {
    return new app.location4.LocationSearchAddressHelper(feature.get(), validator.get(), formatter.get());
  }
}
