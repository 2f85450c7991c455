package app.addressbook;

import android.content.res.Resources;

import app.features2.LocationSearchAddressFeature;

import app.geo.SavedAddressRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a RecentAddressMerger from a saved-address repository, the location search feature and
 * Resources.
 */
public final class ThreeArgFactory implements Factory<RecentAddressMerger> {
  private final Provider<SavedAddressRepository> connectionProvider;

  private final Provider<LocationSearchAddressFeature> settingsProvider;

  private final Provider<Resources> resourcesProvider;

  public ThreeArgFactory(Provider<SavedAddressRepository> connectionProvider,
      Provider<LocationSearchAddressFeature> settingsProvider,
      Provider<Resources> resourcesProvider) {
    this.connectionProvider = connectionProvider;
    this.settingsProvider = settingsProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static ThreeArgFactory create(Provider<SavedAddressRepository> connectionProvider,
      Provider<LocationSearchAddressFeature> settingsProvider,
      Provider<Resources> resourcesProvider) {
    return new ThreeArgFactory(connectionProvider, settingsProvider, resourcesProvider);
  }

  public static RecentAddressMerger newInstance(SavedAddressRepository connection,
      LocationSearchAddressFeature settings, Resources resources) {
    return new RecentAddressMerger(connection, settings, resources);
  }

  @Override
  public RecentAddressMerger get() {
    // Every get call resolves all three providers again and builds a new merger, so any sharing
    // depends on how the providers are scoped.
    return newInstance(connectionProvider.get(), settingsProvider.get(), resourcesProvider.get());
  }
}
