package app.address.diff;

import com.renvalio.addressbook.ui.addressbook.fragment.AddressBookFragment;

import app.navigation2.Navigator;

import app.viewmodel.ViewModelFactoryMap;

/**
 * Writes directly into fragment fields: injectFeature sets the navigator, and injectTracker sets
 * the view model factory map.
 */
public final class AddressBookInjector {
    public static void injectFeature(AddressBookFragment addressBookFragment, Navigator navigator) {
        addressBookFragment.navigator = navigator;
    }

    public static void injectTracker(AddressBookFragment addressBookFragment, ViewModelFactoryMap viewModelFactoryMap) {
        addressBookFragment.viewModelFactory = viewModelFactoryMap;
    }
}
