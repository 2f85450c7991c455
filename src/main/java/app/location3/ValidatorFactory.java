package app.location3;

import app.config.Country;
import app.geo.SavedAddressRepository;
import app.location.search.LocationSearchSource;

public final class ValidatorFactory implements na0.e_2<LocationSearchSource> {
  private final mb0.a_2<Country> countryProvider;

  private final mb0.a_2<SavedAddressRepository> repositoryProvider;

  public ValidatorFactory(mb0.a_2<Country> countryProvider,
      mb0.a_2<SavedAddressRepository> repositoryProvider) {
    this.countryProvider = countryProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Reads both providers on every call. The repository is fetched even when the country is UK and
   * UkLocationSource ignores it.
   */
  @Override
  public LocationSearchSource get() {
    return provideValidator(countryProvider.get(), repositoryProvider.get());
  }

  public static ValidatorFactory create(mb0.a_2<Country> countryProvider,
      mb0.a_2<SavedAddressRepository> repositoryProvider) {
    return new ValidatorFactory(countryProvider, repositoryProvider);
  }

  /**
   * UK gets UkLocationSource. Any other country, including null, gets DefaultLocationSource with
   * the saved-address repository.
   */
  public static LocationSearchSource provideValidator(Country country,
      SavedAddressRepository repository) {
    return na0.h_2.e(LocationModule.provideValidator(country, repository));
  }
}
