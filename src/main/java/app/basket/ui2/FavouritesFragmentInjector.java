/*
 * Static setters that copy a totals presenter, a reorder tracker, a view-model factory and a money
 * formatter into the matching public fields of a FavouritesFragment, one plain assignment per call
 * with no checks.
 */
package app.basket.ui2;

import app.basket.MenuViewModelFactory;
import app.basket.ui.FavouritesTotalPresenter;
import app.menu.tracking.ReorderEventTracker;
import com.renvalio.menu.ui.FavouritesFragment;
import money.MoneyFormatter;

public final class FavouritesFragmentInjector {

    /**
     * The button binder field is given a FavouritesTotalPresenter, so its declared type must
     * accept one.
     */
    public static void setButtonBinder(FavouritesFragment fragment, FavouritesTotalPresenter favouritesTotalPresenter) {
        fragment.buttonBinder = favouritesTotalPresenter;
    }

    public static void setFavouritesTracker(FavouritesFragment fragment, ReorderEventTracker reorderEventTracker) {
        fragment.favouritesTracker = reorderEventTracker;
    }

    public static void setMenuViewModelFactory(FavouritesFragment fragment, MenuViewModelFactory menuViewModelFactory) {
        fragment.menuViewModelFactory = menuViewModelFactory;
    }

    public static void setMoneyFormatter(FavouritesFragment fragment, MoneyFormatter moneyFormatter) {
        fragment.moneyFormatter = moneyFormatter;
    }

}
