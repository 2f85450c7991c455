/*
 * Static setters that each write one dependency into a named field of a BasketFragment passed in,
 * covering presenters, row and summary binders, launchers for checkout and search results, a
 * navigator, logging and tracking sinks, the country, a money formatter and a view-model factory.
 * Each method is a single assignment with no null check and no return value, so a repeat call
 * simply overwrites the earlier value. The fragment only sees a dependency after its setter has
 * run. The fragment lives in another package, so every field written here must be public.
 */
package app.basket.ui2;

import app.analytics4.EventConsumer;
import app.basket.MenuViewModelFactory;
import app.basket.ui.BasketIconPresenter;
import app.basket.ui.BasketItemsPresenter;
import app.basket.ui.BasketPresenter;
import app.basket.ui.BasketSyncPresenter;
import app.basket5.BasketItemLineBinder;
import app.basket5.BasketSummaryBinder;
import app.basket5.BrandedCrossSellBinder;
import app.basket5.CrossSellItemBinder;
import app.basket5.CrossSellSectionBinder;
import app.carousel.tracking.CarouselEventTracker;
import app.checkout.di4.CheckoutLauncher;
import app.checkout.di4.SerpLauncher;
import app.checkout.di4.ToggleNavigator;
import app.config.Country;
import app.crashlog.CrashReporter;
import com.renvalio.menu.ui.BasketFragment;
import money.MoneyFormatter;

/**
 * The class is final and has only static members, so it keeps no state of its own between calls.
 */
public final class BasketFragmentInjector {

    /**
     * Stores the items presenter in the invalid-items binder field, so that field's declared type
     * must accept a BasketItemsPresenter; MenuLandingPageInjector sets a field of the same name on
     * the landing page fragment.
     */
    public static void setBasketInvalidItemsViewBinder(BasketFragment fragment, BasketItemsPresenter basketItemsPresenter) {
        fragment.basketInvalidItemsViewBinder = basketItemsPresenter;
    }

    public static void setBasketItemBinder(BasketFragment fragment, BasketItemLineBinder basketItemLineBinder) {
        fragment.basketItemBinder = basketItemLineBinder;
    }

    /**
     * The progress field receives a BasketSyncPresenter; passing null leaves the fragment with no
     * progress binder until another call replaces it.
     */
    public static void setBasketProgressViewBinder(BasketFragment fragment, BasketSyncPresenter basketSyncPresenter) {
        fragment.basketProgressViewBinder = basketSyncPresenter;
    }

    public static void setBasketSummaryBinder(BasketFragment fragment, BasketSummaryBinder basketSummaryBinder) {
        fragment.basketSummaryBinder = basketSummaryBinder;
    }

    public static void setBasketViewBinder(BasketFragment fragment, BasketPresenter basketPresenter) {
        fragment.basketViewBinder = basketPresenter;
    }

    public static void setBrandedCrossSellBinder(BasketFragment fragment, BrandedCrossSellBinder brandedCrossSellBinder) {
        fragment.brandedCrossSellBinder = brandedCrossSellBinder;
    }

    public static void setBrandedCrossSellItemBinder(BasketFragment fragment, CrossSellItemBinder crossSellItemBinder) {
        fragment.brandedCrossSellItemBinder = crossSellItemBinder;
    }

    public static void setCheckoutDispatcher(BasketFragment fragment, CheckoutLauncher checkoutDispatcher) {
        fragment.checkoutDispatcher = checkoutDispatcher;
    }

    public static void setCountryCode(BasketFragment fragment, Country countryCode) {
        fragment.countryCode = countryCode;
    }

    public static void setCrashLogger(BasketFragment fragment, CrashReporter crashReporter) {
        fragment.crashLogger = crashReporter;
    }

    public static void setCrossSellBinder(BasketFragment fragment, CrossSellSectionBinder crossSellSectionBinder) {
        fragment.crossSellBinder = crossSellSectionBinder;
    }

    public static void setEventLogger(BasketFragment fragment, EventConsumer eventLogger) {
        fragment.eventLogger = eventLogger;
    }

    public static void setEventTracker(BasketFragment fragment, CarouselEventTracker eventTracker) {
        fragment.eventTracker = eventTracker;
    }

    public static void setToggleNavigator(BasketFragment fragment, ToggleNavigator toggleNavigator) {
        fragment.toggleNavigator = toggleNavigator;
    }

    public static void setMenuViewModelFactory(BasketFragment fragment, MenuViewModelFactory menuViewModelFactory) {
        fragment.menuViewModelFactory = menuViewModelFactory;
    }

    public static void setMoneyFormatter(BasketFragment fragment, MoneyFormatter moneyFormatter) {
        fragment.moneyFormatter = moneyFormatter;
    }

    public static void setSerpDispatcher(BasketFragment fragment, SerpLauncher serpDispatcher) {
        fragment.serpDispatcher = serpDispatcher;
    }

    /**
     * The service-type switch field is filled with a BasketIconPresenter, so its declared type
     * must be one that BasketIconPresenter can be assigned to.
     */
    public static void setServiceTypeSwitchBinder(BasketFragment fragment, BasketIconPresenter basketIconPresenter) {
        fragment.serviceTypeSwitchBinder = basketIconPresenter;
    }

}
