/*
 * Each static method writes one dependency straight into a field of the given AddressFragment.
 * These fields are assigned from another package, so they cannot be private. A call overwrites any
 * earlier value and does no null check, so it passes on whatever it receives.
 */
package addressbook.viewmodel;

import com.renvalio.addressbook.ui.address.fragment.AddressFragment;

import address3.AddressFormState;
import address3.AddressGeocodingState;
import address3.AddressHints;
import address3.PostcodeValidator;
import app.viewmodel.ViewModelFactoryMap;

/**
 * Writes the address form's dependencies (address.di.DaggerAddressComponent) into the fragment's
 * fields.
 */
public final class AddressFragmentInjector {
  /**
   * The factory map the fragment uses to create its view models.
   */
  public static void injectViewModelFactory(AddressFragment instance, ViewModelFactoryMap viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAddressFormState(AddressFragment instance, AddressFormState addressFormState) {
    instance.addressFormState = addressFormState;
  }

  public static void injectPostcodeValidator(AddressFragment instance, PostcodeValidator postcodeValidator) {
    instance.postcodeValidator = postcodeValidator;
  }

  public static void injectAddressHints(AddressFragment instance, AddressHints addressHints) {
    instance.addressHints = addressHints;
  }

  public static void injectAddressGeocodingState(AddressFragment instance, AddressGeocodingState addressGeocodingState) {
    instance.addressGeocodingState = addressGeocodingState;
  }
}
