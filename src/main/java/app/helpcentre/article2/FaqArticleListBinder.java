/*
 * Injects a FaqArticleListFragment's three dependencies by assigning its public fields from static
 * setters that may run in any order.
 */
package app.helpcentre.article2;

import com.renvalio.helpcentre.ui.article.FaqArticleListFragment;

import analytics.help.HelpCentreAnalytics;
import app.viewmodel.ViewModelFactoryMap;
import utils.MenuItemMeasurer;

/**
 * Each setter writes the fragment field it is named after.
 */
public final class FaqArticleListBinder {
    public static void setHelpCentreAnalytics(FaqArticleListFragment fragment, HelpCentreAnalytics helpCentreAnalytics) {
        fragment.helpCentreAnalytics = helpCentreAnalytics;
    }

    public static void setMenuItemMeasurer(FaqArticleListFragment fragment, MenuItemMeasurer menuItemMeasurer) {
        fragment.menuItemMeasurer = menuItemMeasurer;
    }

    public static void setViewModelFactory(FaqArticleListFragment fragment, ViewModelFactoryMap viewModelFactoryMap) {
        // As in the viewer binder, a ViewModelFactoryMap is handed over instead of a built view
        // model, and null is stored without a check.
        fragment.viewModelFactory = viewModelFactoryMap;
    }
}
