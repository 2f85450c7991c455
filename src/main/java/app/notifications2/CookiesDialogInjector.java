package app.notifications2;

import app.accessibility.CountryBrandMapper;

import app.viewmodel.ViewModelFactoryMap;

import com.renvalio.notificationprefs.ui.CookiesDialogFragment;

/**
 * Field setters for CookiesDialogFragment. Each one assigns a field directly on the given
 * instance.
 */
public final class CookiesDialogInjector {

    public static void injectCookiesPresenter(CookiesDialogFragment instance, CountryBrandMapper intentFilterScheme) {
        instance.countryBrandMapper = intentFilterScheme;
    }

    public static void injectTracker(CookiesDialogFragment instance, ViewModelFactoryMap viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
