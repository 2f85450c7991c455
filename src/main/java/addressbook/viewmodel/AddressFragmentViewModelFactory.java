/*
 * Builds an AddressFragmentViewModel from six providers: the consumer repository, the geocoding
 * state, the geolocation repository, the country, the limit checker and the screen tracker.
 * Providers are stored, and values are read only in get().
 */
package addressbook.viewmodel;

import address3.AddressGeocodingState;
import address3.AddressLimitChecker;
import addressbook.tracking.AddressScreenTracker;
import app.config.Country;
import app.consumer.repository.ConsumerRepository;
import factory.bot.GeolocationRepository;
import javax.inject.Provider;

import dagger.internal.Factory;

/** Dagger factory for AddressFragmentViewModel in the address form's graph. */
public final class AddressFragmentViewModelFactory implements Factory<AddressFragmentViewModel> {
  private final Provider<ConsumerRepository> consumerRepository;
  /**
   * Provides an AddressGeocodingState; the field name does not match the type.
   */
  private final Provider<AddressGeocodingState> addressScreenConfiguration;
  private final Provider<GeolocationRepository> geolocationRepository;
  /**
   * Provides a Country, not a code string.
   */
  private final Provider<Country> countryCode;
  /**
   * Provides an AddressLimitChecker, which is built from AddressFeatureFlags by
   * AddressLimitCheckerFactory when that factory backs this provider.
   */
  private final Provider<AddressLimitChecker> checkMaxGeocodingAttemptsUseCase;
  private final Provider<AddressScreenTracker> addressScreenTracker;

  private AddressFragmentViewModelFactory(Provider<ConsumerRepository> consumerRepository, Provider<AddressGeocodingState> addressScreenConfiguration, Provider<GeolocationRepository> geolocationRepository, Provider<Country> countryCode, Provider<AddressLimitChecker> checkMaxGeocodingAttemptsUseCase, Provider<AddressScreenTracker> addressScreenTracker) {
    this.consumerRepository = consumerRepository;
    this.addressScreenConfiguration = addressScreenConfiguration;
    this.geolocationRepository = geolocationRepository;
    this.countryCode = countryCode;
    this.checkMaxGeocodingAttemptsUseCase = checkMaxGeocodingAttemptsUseCase;
    this.addressScreenTracker = addressScreenTracker;
  }

  public static AddressFragmentViewModelFactory create(Provider<ConsumerRepository> consumerRepository, Provider<AddressGeocodingState> addressScreenConfiguration, Provider<GeolocationRepository> geolocationRepository, Provider<Country> countryCode, Provider<AddressLimitChecker> checkMaxGeocodingAttemptsUseCase, Provider<AddressScreenTracker> addressScreenTracker) {
    return new AddressFragmentViewModelFactory(consumerRepository, addressScreenConfiguration, geolocationRepository, countryCode, checkMaxGeocodingAttemptsUseCase, addressScreenTracker);
  }

  @Override
  public AddressFragmentViewModel get() {
    // Passes the six values positionally in constructor order, so reordering the constructor's
    // parameters means changing this call too. Each call yields a new view model.
    return new AddressFragmentViewModel(consumerRepository.get(), addressScreenConfiguration.get(), geolocationRepository.get(), countryCode.get(), checkMaxGeocodingAttemptsUseCase.get(), addressScreenTracker.get());
  }
}
