package app.helpcentre.article2;

import com.renvalio.helpcentre.ui.article.FaqArticleListFragment;

import analytics.help.HelpCentreAnalytics;
import app.viewmodel.ViewModelFactoryMap;
import utils.MenuItemMeasurer;

/**
 * Each setter writes the fragment field that matches its parameter type. setSearchHandler stores
 * the MenuItemMeasurer in menuItemMeasurer, and setPresenter stores the ViewModelFactoryMap.
 */
public final class FaqArticleListBinder {
    public static void setNavigator(FaqArticleListFragment fragment, HelpCentreAnalytics helpCentreAnalytics) {
        fragment.helpCentreAnalytics = helpCentreAnalytics;
    }

    public static void setSearchHandler(FaqArticleListFragment fragment, MenuItemMeasurer navigator) {
        fragment.menuItemMeasurer = navigator;
    }

    public static void setPresenter(FaqArticleListFragment fragment, ViewModelFactoryMap viewModelFactoryMap) {
        fragment.viewModelFactory = viewModelFactoryMap;
    }
}
