/*
 * Declares the field-injection entry points for the location screens and the builder that creates
 * an implementation. A caller sets an Activity and an AppComponent, and optionally a Fragment,
 * then calls build(). It then passes each screen instance to its inject method, which fills that
 * instance's fields in place.
 */
package app.location3;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.di5.AppComponent;

import com.renvalio.autogeolocate.LocateMeDialogFragment;
import com.renvalio.location.ui.autocomplete.ChooseAddressActivity;
import com.renvalio.location.ui.autocomplete.ChooseAddressFragment;
import com.renvalio.location.ui.dialogs.StreetNumberDialogFragment;
import com.renvalio.location.ui.locationsearch.LocationSearchActivity;
import com.renvalio.location.ui.locationsearch.LocationSearchSuggestionsFragment;
import com.renvalio.location.ui.searchbox.LocationFragment;

/**
 * Public interface of the Location feature's field-injection facade.
 */
public interface LocationInjector {
  void injectLocationSearchSuggestionsFragment(LocationSearchSuggestionsFragment instance);

  void injectLocationSearchActivity(LocationSearchActivity instance);

  void injectChooseAddressFragment(ChooseAddressFragment instance);

  void injectLocateMeDialog(LocateMeDialogFragment instance);

  void injectChooseAddressActivity(ChooseAddressActivity instance);

  void injectLocationFragment(LocationFragment instance);

  void injectStreetNumberDialog(StreetNumberDialogFragment instance);

  /**
   * build() needs setActivity and setAppComponent called first. In DaggerLocationComponent, a
   * missing value makes build() throw and a null one makes the setter throw.
   */
  interface Builder {
    LocationInjector build();

    Builder setActivity(Activity activity);

    Builder setAppComponent(AppComponent appComponent);

    Builder setFragment(Fragment fragment);
  }
}
