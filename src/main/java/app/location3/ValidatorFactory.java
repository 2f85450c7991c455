/*
 * Chooses the LocationSearchSource for a country. get() reads the Country and
 * SavedAddressRepository from their providers, and provideValidator passes them to LocationModule.
 * LocationModule returns UkLocationSource for the UK and DefaultLocationSource otherwise. Because
 * both values are read on every get(), the choice follows the country current at that moment.
 */
package app.location3;

import app.config.Country;
import app.geo.SavedAddressRepository;
import app.location.search.LocationSearchSource;

public final class ValidatorFactory implements dagger.internal.Factory<LocationSearchSource> {
  private final javax.inject.Provider<Country> countryProvider;

  private final javax.inject.Provider<SavedAddressRepository> repositoryProvider;

  public ValidatorFactory(javax.inject.Provider<Country> countryProvider,
      javax.inject.Provider<SavedAddressRepository> repositoryProvider) {
    this.countryProvider = countryProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LocationSearchSource get() {
    return provideValidator(countryProvider.get(), repositoryProvider.get());
  }

  public static ValidatorFactory create(javax.inject.Provider<Country> countryProvider,
      javax.inject.Provider<SavedAddressRepository> repositoryProvider) {
    return new ValidatorFactory(countryProvider, repositoryProvider);
  }

  /**
   * Also called directly by the component's createLocationSearchSource, and a null from the module
   * raises an exception.
   */
  public static LocationSearchSource provideValidator(Country country,
      SavedAddressRepository repository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(LocationModule.provideValidator(country, repository));
  }
}
