package app.address.diff;

import com.renvalio.addressbook.ui.addressbook.fragment.AddressBookFragment;

import app.navigation2.Navigator;

import app.viewmodel.ViewModelFactoryMap;

/**
 * Writes directly into fragment fields; each method is named after the field it sets.
 */
public final class AddressBookInjector {
    public static void injectNavigator(AddressBookFragment addressBookFragment, Navigator navigator) {
        addressBookFragment.navigator = navigator;
    }

    public static void injectViewModelFactory(AddressBookFragment addressBookFragment, ViewModelFactoryMap viewModelFactoryMap) {
        addressBookFragment.viewModelFactory = viewModelFactoryMap;
    }
}
