/*
 * Static setters that fill public fields of a MenuSearchFragment with logging sinks, a feature
 * flag checker, an image loader, a category item binder, a view-model factory, a money formatter
 * and a Navigator. Each is a single unchecked assignment, and calling one again overwrites its
 * field.
 */
package app.basket.ui2;

import app.analytics4.EventConsumer;
import app.basket.MenuViewModelFactory;
import app.basket5.CategoryItemBinder;
import app.crashlog.CrashReporter;
import app.dagger.order.FeatureFlagChecker;
import app.imageloading.ImageLoader;
import com.renvalio.menu.ui.MenuSearchFragment;
import money.MoneyFormatter;
import navigation.Navigator;

public final class MenuSearchInjector {

    public static void setCrashLogger(MenuSearchFragment fragment, CrashReporter crashReporter) {
        fragment.crashLogger = crashReporter;
    }

    public static void setEventLogger(MenuSearchFragment fragment, EventConsumer eventLogger) {
        fragment.eventLogger = eventLogger;
    }

    /**
     * The FeatureFlagChecker is stored in featureFlagChecker.
     */
    public static void setFeatureFlagChecker(MenuSearchFragment fragment, FeatureFlagChecker featureFlagChecker) {
        fragment.featureFlagChecker = featureFlagChecker;
    }

    public static void setImageLoader(MenuSearchFragment fragment, ImageLoader imageLoader) {
        fragment.imageLoader = imageLoader;
    }

    /**
     * Takes the same CategoryItemBinder type as MenuCategoryInjector.setItemBinder.
     */
    public static void setItemBinder(MenuSearchFragment fragment, CategoryItemBinder itemBinder) {
        fragment.itemBinder = itemBinder;
    }

    public static void setMenuViewModelFactory(MenuSearchFragment fragment, MenuViewModelFactory menuViewModelFactory) {
        fragment.menuViewModelFactory = menuViewModelFactory;
    }

    public static void setMoneyFormatter(MenuSearchFragment fragment, MoneyFormatter moneyFormatter) {
        fragment.moneyFormatter = moneyFormatter;
    }

    /**
     * The category and landing page fragments get a ToggleNavigator and a SerpLauncher, but this
     * fragment receives a general Navigator from the navigation package.
     */
    public static void setNavigator(MenuSearchFragment fragment, Navigator navigator) {
        fragment.navigator = navigator;
    }

}
