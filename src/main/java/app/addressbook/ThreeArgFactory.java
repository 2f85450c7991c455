/*
 * Dagger factory for RecentAddressMerger. It holds three providers, for the saved-address
 * repository, the location-search address feature and Resources. get() pulls one value from each
 * and passes them, in that order, to the merger's constructor. create() is the entry point for the
 * generated wiring, while newInstance() lets callers build a merger from values they already hold.
 * Each get() call builds a new merger, and the factory keeps no other state.
 */
package app.addressbook;

import android.content.res.Resources;

import app.features2.LocationSearchAddressFeature;

import app.geo.SavedAddressRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ThreeArgFactory implements Factory<RecentAddressMerger> {
  private final Provider<SavedAddressRepository> savedAddressRepositoryProvider;

  private final Provider<LocationSearchAddressFeature> locationSearchAddressFeatureProvider;

  private final Provider<Resources> resourcesProvider;

  public ThreeArgFactory(Provider<SavedAddressRepository> savedAddressRepositoryProvider,
      Provider<LocationSearchAddressFeature> locationSearchAddressFeatureProvider,
      Provider<Resources> resourcesProvider) {
    this.savedAddressRepositoryProvider = savedAddressRepositoryProvider;
    this.locationSearchAddressFeatureProvider = locationSearchAddressFeatureProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static ThreeArgFactory create(Provider<SavedAddressRepository> savedAddressRepositoryProvider,
      Provider<LocationSearchAddressFeature> locationSearchAddressFeatureProvider,
      Provider<Resources> resourcesProvider) {
    return new ThreeArgFactory(savedAddressRepositoryProvider, locationSearchAddressFeatureProvider, resourcesProvider);
  }

  public static RecentAddressMerger newInstance(SavedAddressRepository savedAddressRepository,
      LocationSearchAddressFeature locationSearchAddressFeature, Resources resources) {
    return new RecentAddressMerger(savedAddressRepository, locationSearchAddressFeature, resources);
  }

  @Override
  public RecentAddressMerger get() {
    // The providers are queried on every call, so whether the three dependencies are shared or
    // fresh is decided by their providers, not here.
    return newInstance(savedAddressRepositoryProvider.get(), locationSearchAddressFeatureProvider.get(), resourcesProvider.get());
  }
}
