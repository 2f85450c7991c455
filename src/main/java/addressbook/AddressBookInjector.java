package addressbook;

import app.config.Country;
import app.viewmodel.ViewModelFactoryMap;
import com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivity;

/**
 * Assigns the activity's fields directly with no null check, so those fields cannot be private.
 */
public final class AddressBookInjector {
  public static void injectMarket(AddressBookActivity instance, Country market) {
    instance.countryCode = market;
  }

  public static void injectLocale(AddressBookActivity instance, ViewModelFactoryMap locale) {
    instance.viewModelFactory = locale;
  }
}
