/*
 * Writes a CountryBrandMapper and a ViewModelFactoryMap straight into a CookiesDialogFragment's
 * fields; each method sets one field only, so they may run in either order and a repeat call
 * replaces the value.
 */
package app.notifications2;

import app.accessibility.CountryBrandMapper;

import app.viewmodel.ViewModelFactoryMap;

import com.renvalio.notificationprefs.ui.CookiesDialogFragment;

public final class CookiesDialogInjector {

    public static void injectCountryBrandMapper(CookiesDialogFragment instance, CountryBrandMapper countryBrandMapper) {
        instance.countryBrandMapper = countryBrandMapper;
    }

    public static void injectViewModelFactory(CookiesDialogFragment instance, ViewModelFactoryMap viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
