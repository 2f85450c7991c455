/*
 * Supplies a LocationProvider by passing a SourceChecker and a SavedAddressRepository to
 * SearchModule.provideSearchSuggestions. Both inputs are held as providers and resolved only when
 * get runs.
 */
package app.home.di;

import ui.autocomplete.SourceChecker;

import app.home2.LocationProvider;
import app.geo.SavedAddressRepository;

@SuppressWarnings("all")
public final class ProvideLocationProviderFactory implements dagger.internal.Factory<LocationProvider> {
  /**
   * HomeComponent fills this field with its CheckoutParams provider through a raw cast, so get
   * receives a CheckoutParams where a SourceChecker is declared.
   */
  private final javax.inject.Provider<SourceChecker> sourceCheckerProvider;

  private final javax.inject.Provider<SavedAddressRepository> savedAddressRepositoryProvider;

  public ProvideLocationProviderFactory(javax.inject.Provider<SourceChecker> sourceCheckerProvider,
      javax.inject.Provider<SavedAddressRepository> savedAddressRepositoryProvider) {
    this.sourceCheckerProvider = sourceCheckerProvider;
    this.savedAddressRepositoryProvider = savedAddressRepositoryProvider;
  }

  public static ProvideLocationProviderFactory create(javax.inject.Provider<SourceChecker> sourceCheckerProvider,
      javax.inject.Provider<SavedAddressRepository> savedAddressRepositoryProvider) {
    return new ProvideLocationProviderFactory(sourceCheckerProvider, savedAddressRepositoryProvider);
  }

  /**
   * The parameter named searchSuggestions is the SourceChecker. A null module result throws
   * NullPointerException.
   */
  public static LocationProvider provideLocationProvider(SourceChecker searchSuggestions,
      SavedAddressRepository savedAddressRepository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(SearchModule.INSTANCE.provideSearchSuggestions(searchSuggestions, savedAddressRepository));
  }

  @Override
  public LocationProvider get() {
    return provideLocationProvider(sourceCheckerProvider.get(), savedAddressRepositoryProvider.get());
  }
}
