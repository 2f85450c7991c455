package app.bravania.inject;

import com.renvalio.activebasketfinder.ui.ZalleFenFinderIndicatorFragment;

import app.basket4.BasketResultPresenter;

import app.viewmodel.ViewModelFactoryMap;

/**
 * ZalleFenFinderIndicatorFragment Injector class.
 */
public final class ZalleFenFinderIndicatorFragmentInjector {

    /**
     * Inject viewBinder field in the target.
     *
     * @param target the ZalleFenFinderIndicatorFragment instance to inject the field in.
     * @param viewBinder the value to inject into the target field.
     */
    public static void injectViewBinder(ZalleFenFinderIndicatorFragment target, BasketResultPresenter viewBinder) {
        target.viewBinder = viewBinder;
    }

    /**
     * Inject viewModelFactory field in the target.
     *
     * @param target the ZalleFenFinderIndicatorFragment instance to inject the field in.
     * @param viewModelFactory the value to inject into the target field.
     */
    public static void injectViewModelFactory(ZalleFenFinderIndicatorFragment target, ViewModelFactoryMap viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
