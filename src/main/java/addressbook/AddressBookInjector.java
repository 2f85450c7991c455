/*
 * Static setters that store an injected Country and ViewModelFactoryMap straight into the fields
 * of an AddressBookActivity.
 */
package addressbook;

import app.config.Country;
import app.viewmodel.ViewModelFactoryMap;
import com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivity;

public final class AddressBookInjector {
  /**
   * Assigns with no checks, so a null argument is stored as is.
   */
  public static void injectCountryCode(AddressBookActivity instance, Country countryCode) {
    instance.countryCode = countryCode;
  }

  public static void injectViewModelFactory(AddressBookActivity instance, ViewModelFactoryMap viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
