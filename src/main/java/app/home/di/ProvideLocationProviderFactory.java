package app.home.di;

import ui.autocomplete.SourceChecker;

import app.home2.LocationProvider;
import app.geo.SavedAddressRepository;

/**
 * Builds a LocationProvider from a SourceChecker and the saved address repository. Both are held
 * as providers and resolved only in get().
 */
@SuppressWarnings("all")
public final class ProvideLocationProviderFactory implements na0.e_2<LocationProvider> {
  private final mb0.a_2<SourceChecker> sourceCheckerProvider;

  private final mb0.a_2<SavedAddressRepository> savedAddressRepositoryProvider;

  public ProvideLocationProviderFactory(mb0.a_2<SourceChecker> sourceCheckerProvider,
      mb0.a_2<SavedAddressRepository> savedAddressRepositoryProvider) {
    this.sourceCheckerProvider = sourceCheckerProvider;
    this.savedAddressRepositoryProvider = savedAddressRepositoryProvider;
  }

  public static ProvideLocationProviderFactory create(mb0.a_2<SourceChecker> sourceCheckerProvider,
      mb0.a_2<SavedAddressRepository> savedAddressRepositoryProvider) {
    return new ProvideLocationProviderFactory(sourceCheckerProvider, savedAddressRepositoryProvider);
  }

  /**
   * searchSuggestions is the SourceChecker. It is passed first, as SearchModule's parameter order
   * requires.
   */
  public static LocationProvider provideLocationProvider(SourceChecker searchSuggestions,
      SavedAddressRepository savedAddressRepository) {
    return na0.h_2.e(SearchModule.INSTANCE.provideSearchSuggestions(searchSuggestions, savedAddressRepository));
  }

  @Override
  public LocationProvider get() {
    // The source checker is resolved before the saved address repository on every call.
    return provideLocationProvider(sourceCheckerProvider.get(), savedAddressRepositoryProvider.get());
  }
}
