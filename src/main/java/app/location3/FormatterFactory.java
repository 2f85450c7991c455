package app.location3;

import app.geo.SavedAddressRepository;
import app.location.search.RecentSearchLocationProvider;

public final class FormatterFactory implements na0.e_2<RecentSearchLocationProvider> {
  private final mb0.a_2<SavedAddressRepository> repositoryProvider;

  public FormatterFactory(mb0.a_2<SavedAddressRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each get() builds a new RecentSearchLocationProvider over whatever the repository provider
   * returns at that moment.
   */
  @Override
  public RecentSearchLocationProvider get() {
    return provideFormatter(repositoryProvider.get());
  }

  public static FormatterFactory create(mb0.a_2<SavedAddressRepository> repositoryProvider) {
    return new FormatterFactory(repositoryProvider);
  }

  /**
   * Same path the component uses directly in createTextFormatter.
   */
  public static RecentSearchLocationProvider provideFormatter(SavedAddressRepository repository) {
    return na0.h_2.e(LocationModule.provideFormatter(repository));
  }
}
