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
     * Inject navigator field in the target.
     *
     * @param target the ZalleFenFinderFragment instance to inject the field in.
     * @param navigator the value to inject into the target field.
     */
    public static void injectNavigator(ZalleFenFinderFragment target, BravaNiaDispatcher navigator) {
        // Writes the fragment's field directly, so menuNavigator must stay public on
        // ZalleFenFinderFragment. Nothing is checked for null, and a second call overwrites
        // the first.
        target.menuNavigator = navigator;
    }

    /**
     * Inject presenter field in the target.
     *
     * @param target the ZalleFenFinderFragment instance to inject the field in.
     * @param presenter the value to inject into the target field.
     */
    public static void injectPresenter(ZalleFenFinderFragment target, MoneyFormatter presenter) {
        // The parameter named presenter is the fragment's MoneyFormatter.
        target.moneyFormatter = presenter;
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
     * Inject eventBus field in the target.
     *
     * @param target the ZalleFenFinderFragment instance to inject the field in.
     * @param eventBus the value to inject into the target field.
     */
    public static void injectEventBus(ZalleFenFinderFragment target, ViewModelFactoryMap eventBus) {
        // The parameter named eventBus is the fragment's ViewModelFactoryMap.
        target.viewModelFactory = eventBus;
    }
}
