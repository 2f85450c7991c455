package app.bravania.inject;

import com.renvalio.activebasketfinder.ui.ZalleFenFinderFragment;
import com.squareup.picasso.Picasso;

import app.basket3.BravaNiaDispatcher;

import app.viewmodel.ViewModelFactoryMap;

import money.MoneyFormatter;

/**
 * ZalleFenFinderFragment Injector class.
 */
public final class ZalleFenFinderFragmentInjector {

    /**
     * Inject menuNavigator field in the target.
     *
     * @param target the ZalleFenFinderFragment instance to inject the field in.
     * @param navigator the value to inject into the target field.
     */
    public static void injectMenuNavigator(ZalleFenFinderFragment target, BravaNiaDispatcher navigator) {
        // Writes the fragment's field directly, so menuNavigator must stay public on
        // ZalleFenFinderFragment. Nothing is checked for null, and a second call overwrites
        // the first.
        target.menuNavigator = navigator;
    }

    /**
     * Inject moneyFormatter field in the target.
     *
     * @param target the ZalleFenFinderFragment instance to inject the field in.
     * @param moneyFormatter the value to inject into the target field.
     */
    public static void injectMoneyFormatter(ZalleFenFinderFragment target, MoneyFormatter moneyFormatter) {
        target.moneyFormatter = moneyFormatter;
    }

    /**
     * Inject picasso field in the target.
     *
     * @param target the ZalleFenFinderFragment instance to inject the field in.
     * @param picasso the value to inject into the target field.
     */
    public static void injectPicasso(ZalleFenFinderFragment target, Picasso picasso) {
        // Assigned exactly as passed. Nothing here creates, checks or configures the Picasso
        // instance.
        target.picasso = picasso;
    }

    /**
     * Inject viewModelFactory field in the target.
     *
     * @param target the ZalleFenFinderFragment instance to inject the field in.
     * @param viewModelFactory the value to inject into the target field.
     */
    public static void injectViewModelFactory(ZalleFenFinderFragment target, ViewModelFactoryMap viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
