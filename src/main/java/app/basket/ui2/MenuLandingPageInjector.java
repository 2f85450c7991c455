/*
 * Static setters that fill public fields of a MenuLandingPageFragment with its dependencies:
 * presenters and a dish binder, launchers for restaurant info, reviews and search results, a
 * navigator, logging and carousel tracking sinks, two image-loading objects, formatters for money
 * and delivery offers, several feature objects, a view-model factory and a search address string.
 * Each call is one assignment with no check, so null is stored as given and a later call replaces
 * an earlier one. Of the injectors in this package it sets the most fields, and it is the only one
 * that injects a plain String.
 */
package app.basket.ui2;

import app.basket.ui.BasketItemsPresenter;
import app.basket.MenuViewModelFactory;
import app.basket5.DishItemBinder;
import app.carousel.tracking.CarouselEventTracker;
import app.checkout.di4.RestaurantInfoLauncher;
import app.checkout.di4.ReviewsLauncher;
import app.checkout.di4.SerpLauncher;
import app.checkout.di4.ToggleNavigator;
import app.analytics4.EventConsumer;
import app.config.Country;
import app.crashlog.CrashReporter;
import app.dagger.order.FeatureFlagChecker;
import app.features2.BusyBannerFeature;
import app.imageloading.ImageLoader;
import app.menu.dialogs.DeliveryOfferFormatter;
import com.renvalio.menu.ui.MenuLandingPageFragment;
import com.squareup.picasso.Picasso;
import features.MenuDynamicServiceFeature;
import features.MenuEtaFeature;
import features.MenuOffersFeature;
import features.MenuShowRestaurantAddressFeature;
import features.MenuStaticTextFeature;
import money.MoneyFormatter;

public final class MenuLandingPageInjector {

    /**
     * Fills the invalid-items binder from a BasketItemsPresenter, the same type
     * BasketFragmentInjector assigns to the basket fragment's field of that name.
     */
    public static void setBasketInvalidItemsViewBinder(MenuLandingPageFragment fragment, BasketItemsPresenter basketItemsPresenter) {
        fragment.basketInvalidItemsViewBinder = basketItemsPresenter;
    }

    public static void setCountryCode(MenuLandingPageFragment fragment, Country countryCode) {
        fragment.countryCode = countryCode;
    }

    public static void setCrashLogger(MenuLandingPageFragment fragment, CrashReporter crashReporter) {
        fragment.crashLogger = crashReporter;
    }

    public static void setDishBinder(MenuLandingPageFragment fragment, DishItemBinder dishItemBinder) {
        fragment.dishBinder = dishItemBinder;
    }

    /**
     * The dynamic service fee field receives a MenuDynamicServiceFeature, so its declared type
     * must accept that class.
     */
    public static void setDynamicServiceFeeFeature(MenuLandingPageFragment fragment, MenuDynamicServiceFeature menuDynamicServiceFeature) {
        fragment.dynamicServiceFeeFeature = menuDynamicServiceFeature;
    }

    public static void setEventLogger(MenuLandingPageFragment fragment, EventConsumer eventLogger) {
        fragment.eventLogger = eventLogger;
    }

    public static void setEventTracker(MenuLandingPageFragment fragment, CarouselEventTracker eventTracker) {
        fragment.eventTracker = eventTracker;
    }

    /**
     * The FeatureFlagChecker is stored under featureFlagChecker.
     */
    public static void setFeatureFlagChecker(MenuLandingPageFragment fragment, FeatureFlagChecker featureFlagChecker) {
        fragment.featureFlagChecker = featureFlagChecker;
    }

    public static void setToggleNavigator(MenuLandingPageFragment fragment, ToggleNavigator toggleNavigator) {
        fragment.toggleNavigator = toggleNavigator;
    }

    public static void setImageLoader(MenuLandingPageFragment fragment, ImageLoader imageLoader) {
        fragment.imageLoader = imageLoader;
    }

    public static void setInfoDispatcher(MenuLandingPageFragment fragment, RestaurantInfoLauncher restaurantInfoDispatcher) {
        fragment.infoDispatcher = restaurantInfoDispatcher;
    }

    /**
     * Takes a BusyBannerFeature from the features2 package, while the other feature objects set
     * here come from the features package.
     */
    public static void setMenuBusyBannerTextFeature(MenuLandingPageFragment fragment, BusyBannerFeature menuBusyBannerTextFeature) {
        fragment.menuBusyBannerTextFeature = menuBusyBannerTextFeature;
    }

    public static void setMenuEtaFeature(MenuLandingPageFragment fragment, MenuEtaFeature menuEtaFeature) {
        fragment.menuEtaFeature = menuEtaFeature;
    }

    public static void setMenuOffersFeature(MenuLandingPageFragment fragment, MenuOffersFeature menuOffersFeature) {
        fragment.menuOffersFeature = menuOffersFeature;
    }

    public static void setMenuShowRestaurantAddressFeature(MenuLandingPageFragment fragment, MenuShowRestaurantAddressFeature menuShowRestaurantAddressFeature) {
        fragment.menuShowRestaurantAddressFeature = menuShowRestaurantAddressFeature;
    }

    public static void setMenuViewModelFactory(MenuLandingPageFragment fragment, MenuViewModelFactory menuViewModelFactory) {
        fragment.menuViewModelFactory = menuViewModelFactory;
    }

    public static void setMoneyFormatter(MenuLandingPageFragment fragment, MoneyFormatter moneyFormatter) {
        fragment.moneyFormatter = moneyFormatter;
    }

    /**
     * The offer builder field receives a DeliveryOfferFormatter, so its declared type must accept
     * that formatter.
     */
    public static void setOfferBuilder(MenuLandingPageFragment fragment, DeliveryOfferFormatter offerBuilder) {
        fragment.offerBuilder = offerBuilder;
    }

    /**
     * Two image-loading dependencies reach this fragment: the ImageLoader set by setImageLoader
     * and this Picasso instance. Each is stored on its own, and neither setter touches the other's
     * field.
     */
    public static void setPicasso(MenuLandingPageFragment fragment, Picasso picasso) {
        fragment.picasso = picasso;
    }

    public static void setReviewsDispatcher(MenuLandingPageFragment fragment, ReviewsLauncher reviewsDispatcher) {
        fragment.reviewsDispatcher = reviewsDispatcher;
    }

    public static void setSerpDispatcher(MenuLandingPageFragment fragment, SerpLauncher serpDispatcher) {
        fragment.serpDispatcher = serpDispatcher;
    }

    /**
     * The static-text service fee field receives a MenuStaticTextFeature, so its declared type
     * must accept that class.
     */
    public static void setStaticTextVariableServiceFeeFeature(MenuLandingPageFragment fragment, MenuStaticTextFeature menuStaticTextFeature) {
        fragment.staticTextVariableServiceFeeFeature = menuStaticTextFeature;
    }

    /**
     * Stores the string exactly as passed, with no parsing or format check, so an empty or
     * malformed address reaches the fragment unchanged.
     */
    public static void setMenuSearchUrl(MenuLandingPageFragment fragment, String menuSearchUrl) {
        fragment.menuSearchUrl = menuSearchUrl;
    }

}
