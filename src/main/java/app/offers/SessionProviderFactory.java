package app.offers;

import address2.RecentSearch;

import app.geo.SavedAddressRepository;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

/**
 * Provides the recent search source that OffersModule.provideRecentSearches gives: a function that
 * reads the selected address from the saved-address repository each time it is called. OffersModule
 * waits on the offers screen's classes, so the card filters take it from here.
 */
public final class SessionProviderFactory implements dagger.internal.Factory<Function0<RecentSearch>> {
  private final Provider<SavedAddressRepository> savedAddressRepositoryProvider;

  public SessionProviderFactory(Provider<SavedAddressRepository> savedAddressRepositoryProvider) {
    this.savedAddressRepositoryProvider = savedAddressRepositoryProvider;
  }

  @Override
  public Function0<RecentSearch> get() {
    return provideSession(savedAddressRepositoryProvider.get());
  }

  public static SessionProviderFactory create(Provider<SavedAddressRepository> savedAddressRepositoryProvider) {
    return new SessionProviderFactory(savedAddressRepositoryProvider);
  }

  public static Function0<RecentSearch> provideSession(SavedAddressRepository recentSearchManager) {
    return recentSearchManager::getSelectedAddress;
  }
}
