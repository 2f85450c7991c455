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
 * Static setters for BasketFragment, one field each, with no null checks. Call order does not
 * matter.
 */
public final class BasketFragmentInjector {

    public static void setEventTracker(BasketFragment fragment, BasketItemsPresenter basketItemsPresenter) {
        fragment.basketInvalidItemsViewBinder = basketItemsPresenter;
    }

    public static void setBasketItems(BasketFragment fragment, BasketItemLineBinder basketItemLineBinder) {
        fragment.basketItemBinder = basketItemLineBinder;
    }

    /**
     * Several presenters are stored in fields named as binders. BasketSyncPresenter goes to
     * basketProgressViewBinder, BasketPresenter to basketViewBinder and BasketIconPresenter to
     * serviceTypeSwitchBinder.
     */
    public static void setTotalsBinder(BasketFragment fragment, BasketSyncPresenter basketSyncPresenter) {
        fragment.basketProgressViewBinder = basketSyncPresenter;
    }

    public static void setCheckoutState(BasketFragment fragment, BasketSummaryBinder basketSummaryBinder) {
        fragment.basketSummaryBinder = basketSummaryBinder;
    }

    public static void setVoucherHolder(BasketFragment fragment, BasketPresenter basketPresenter) {
        fragment.basketViewBinder = basketPresenter;
    }

    public static void setDeliveryState(BasketFragment fragment, BrandedCrossSellBinder brandedCrossSellBinder) {
        fragment.brandedCrossSellBinder = brandedCrossSellBinder;
    }

    /**
     * CrossSellItemBinder fills brandedCrossSellItemBinder, while CrossSellSectionBinder fills
     * crossSellBinder. Keep both apart from BrandedCrossSellBinder.
     */
    public static void setPromptBinder(BasketFragment fragment, CrossSellItemBinder crossSellItemBinder) {
        fragment.brandedCrossSellItemBinder = crossSellItemBinder;
    }

    /**
     * Here checkoutDispatcher is a CheckoutLauncher, unlike the landing page's FeatureFlagChecker.
     */
    public static void setBasketRepository(BasketFragment fragment, CheckoutLauncher checkoutDispatcher) {
        fragment.checkoutDispatcher = checkoutDispatcher;
    }

    public static void setPaymentState(BasketFragment fragment, Country countryCode) {
        fragment.countryCode = countryCode;
    }

    public static void setMenuRepository(BasketFragment fragment, CrashReporter crashReporter) {
        fragment.crashLogger = crashReporter;
    }

    public static void setBasketHeader(BasketFragment fragment, CrossSellSectionBinder crossSellSectionBinder) {
        fragment.crossSellBinder = crossSellSectionBinder;
    }

    public static void setNavigator(BasketFragment fragment, EventConsumer eventLogger) {
        fragment.eventLogger = eventLogger;
    }

    public static void setErrorState(BasketFragment fragment, CarouselEventTracker eventTracker) {
        fragment.eventTracker = eventTracker;
    }

    public static void setFooterHolder(BasketFragment fragment, ToggleNavigator toggleNavigator) {
        fragment.toggleNavigator = toggleNavigator;
    }

    public static void setImageLoader(BasketFragment fragment, MenuViewModelFactory menuViewModelFactory) {
        fragment.menuViewModelFactory = menuViewModelFactory;
    }

    public static void setAnalytics(BasketFragment fragment, MoneyFormatter moneyFormatter) {
        fragment.moneyFormatter = moneyFormatter;
    }

    public static void setNetworkMonitor(BasketFragment fragment, SerpLauncher serpDispatcher) {
        fragment.serpDispatcher = serpDispatcher;
    }

    public static void setDialogBinder(BasketFragment fragment, BasketIconPresenter basketIconPresenter) {
        fragment.serviceTypeSwitchBinder = basketIconPresenter;
    }

}
