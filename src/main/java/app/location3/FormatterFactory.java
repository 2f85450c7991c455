/*
 * Supplies a RecentSearchLocationProvider. get() takes a SavedAddressRepository from the stored
 * provider and passes it to provideFormatter, where LocationModule wraps it in a new
 * RecentSearchLocationProvider.
 */
package app.location3;

import app.geo.SavedAddressRepository;
import app.location.search.RecentSearchLocationProvider;

public final class FormatterFactory implements dagger.internal.Factory<RecentSearchLocationProvider> {
  private final javax.inject.Provider<SavedAddressRepository> repositoryProvider;

  public FormatterFactory(javax.inject.Provider<SavedAddressRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RecentSearchLocationProvider get() {
    return provideFormatter(repositoryProvider.get());
  }

  public static FormatterFactory create(javax.inject.Provider<SavedAddressRepository> repositoryProvider) {
    return new FormatterFactory(repositoryProvider);
  }

  /**
   * Also called directly by the component's createRecentSearchLocationProvider, without any
   * provider. A null from the module raises an exception.
   */
  public static RecentSearchLocationProvider provideFormatter(SavedAddressRepository repository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(LocationModule.provideFormatter(repository));
  }
}
