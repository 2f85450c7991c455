/*
 * Builds LocationSearchAddressHelper from three providers: the address feature, the location
 * search source and the recent-search provider. The constructor is private, so create is the only
 * way to obtain a factory. Each get asks every provider once and passes the results in that order.
 */
package app.location4;

/** Dagger factory for LocationSearchAddressHelper in the location component's graph (app.location3.DaggerLocationComponent). */

public final class LocationSearchAddressHelperFactory implements dagger.internal.Factory<app.location4.LocationSearchAddressHelper> {
  /**
   * This field and the two below keep the providers, not their values, so nothing is resolved
   * until get runs.
   */
  private final javax.inject.Provider<app.features2.LocationSearchAddressFeature> feature;
  private final javax.inject.Provider<app.location.search.LocationSearchSource> locationSearchSource;
  private final javax.inject.Provider<app.location.search.RecentSearchLocationProvider> recentSearchLocationProvider;

  /**
   * The constructor is private, so instances come only through create.
   */
  private LocationSearchAddressHelperFactory(javax.inject.Provider<app.features2.LocationSearchAddressFeature> feature, javax.inject.Provider<app.location.search.LocationSearchSource> locationSearchSource, javax.inject.Provider<app.location.search.RecentSearchLocationProvider> recentSearchLocationProvider) {
    this.feature = feature;
    this.locationSearchSource = locationSearchSource;
    this.recentSearchLocationProvider = recentSearchLocationProvider;
  }

  public static LocationSearchAddressHelperFactory create(javax.inject.Provider<app.features2.LocationSearchAddressFeature> feature, javax.inject.Provider<app.location.search.LocationSearchSource> locationSearchSource, javax.inject.Provider<app.location.search.RecentSearchLocationProvider> recentSearchLocationProvider) {
    return new LocationSearchAddressHelperFactory(feature, locationSearchSource, recentSearchLocationProvider);
  }

  @Override
  public app.location4.LocationSearchAddressHelper get() {
    // Each call builds a new helper. With unscoped providers, each helper also receives its own
    // search source and recent-search provider.
    return new app.location4.LocationSearchAddressHelper(feature.get(), locationSearchSource.get(), recentSearchLocationProvider.get());
  }
}
