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
    public static void injectIndicatorModel(ZalleFenFinderIndicatorFragment target, BasketResultPresenter viewBinder) {
        // Despite the method name, this sets viewBinder and stores a BasketResultPresenter.
        target.viewBinder = viewBinder;
    }

    /**
     * Inject viewModelFactory field in the target.
     *
     * @param target the ZalleFenFinderIndicatorFragment instance to inject the field in.
     * @param indicatorState the value to inject into the target field.
     */
    public static void injectIndicatorState(ZalleFenFinderIndicatorFragment target, ViewModelFactoryMap indicatorState) {
        // Sets viewModelFactory, not a field named after the parameter. Renaming either side must
        // keep this pairing.
        target.viewModelFactory = indicatorState;
    }
}
