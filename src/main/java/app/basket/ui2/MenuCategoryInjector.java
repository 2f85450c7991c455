/*
 * Static setters that fill public fields of a MenuCategoryFragment with the country, logging
 * sinks, a feature flag checker, a navigator, an image loader, a category item binder, a
 * view-model factory, a money formatter and a search results launcher. Each is a single assignment
 * with no validation, and repeated calls overwrite the field. The fragment sits in another
 * package, so each field must be public for these assignments to compile.
 */
package app.basket.ui2;

import app.analytics4.EventConsumer;
import app.basket.MenuViewModelFactory;
import app.basket5.CategoryItemBinder;
import app.checkout.di4.SerpLauncher;
import app.checkout.di4.ToggleNavigator;
import app.config.Country;
import app.crashlog.CrashReporter;
import app.dagger.order.FeatureFlagChecker;
import app.imageloading.ImageLoader;
import com.renvalio.menu.ui.MenuCategoryFragment;
import money.MoneyFormatter;

public final class MenuCategoryInjector {

    public static void setCountryCode(MenuCategoryFragment fragment, Country countryCode) {
        fragment.countryCode = countryCode;
    }

    public static void setCrashLogger(MenuCategoryFragment fragment, CrashReporter crashReporter) {
        fragment.crashLogger = crashReporter;
    }

    public static void setEventLogger(MenuCategoryFragment fragment, EventConsumer eventLogger) {
        fragment.eventLogger = eventLogger;
    }

    /**
     * The FeatureFlagChecker lands in featureFlagChecker.
     */
    public static void setFeatureFlagChecker(MenuCategoryFragment fragment, FeatureFlagChecker featureFlagChecker) {
        fragment.featureFlagChecker = featureFlagChecker;
    }

    public static void setToggleNavigator(MenuCategoryFragment fragment, ToggleNavigator toggleNavigator) {
        fragment.toggleNavigator = toggleNavigator;
    }

    public static void setImageLoader(MenuCategoryFragment fragment, ImageLoader imageLoader) {
        fragment.imageLoader = imageLoader;
    }

    /**
     * The item binder field takes a CategoryItemBinder, the same type MenuSearchInjector puts into
     * the search fragment's field of the same name.
     */
    public static void setItemBinder(MenuCategoryFragment fragment, CategoryItemBinder itemBinder) {
        fragment.itemBinder = itemBinder;
    }

    public static void setMenuViewModelFactory(MenuCategoryFragment fragment, MenuViewModelFactory menuViewModelFactory) {
        fragment.menuViewModelFactory = menuViewModelFactory;
    }

    public static void setMoneyFormatter(MenuCategoryFragment fragment, MoneyFormatter moneyFormatter) {
        fragment.moneyFormatter = moneyFormatter;
    }

    /**
     * Takes a SerpLauncher, the same launcher type the basket and landing page fragments receive
     * through their own serpDispatcher setters.
     */
    public static void setSerpDispatcher(MenuCategoryFragment fragment, SerpLauncher serpDispatcher) {
        fragment.serpDispatcher = serpDispatcher;
    }

}
