package app.home2;

import com.renvalio.home.HomeFragment;

import app.checkout.di4.OrdersDispatcher;
import app.checkout.di4.SerpLauncher;
import app.config.Country;
import app.config2.CountryEnvironment;
import app.coroutines.DispatcherProvider;
import app.crashlog.CrashReporter;
import app.experiment.ExperimentManager;
import app.featureflags2.CountryPromotionCardFeature;
import app.featureflags2.PromotionCardFeature;
import app.geo.SavedAddressRepository;
import branding.VariantImagePicker;
import app.prefs.AppPreferences;
import app.tracking8.HomeEventTracker;
import session.ActionSource;
import ui.autocomplete.SourceChecker;

/**
 * Each setter writes exactly one field of the fragment and does no null check. Match a setter by
 * the field it assigns, not by its method or parameter name.
 */
public final class HomeFragmentInjector {
  public static void setTracker(HomeFragment instance, ActionSource tracker) {
    // Parameter type ActionSource goes into authEventDispatcher.
    instance.authEventDispatcher = tracker;
  }

  public static void setPresenter(HomeFragment instance, HomeListBuilder presenter) {
    instance.contentAssembler = presenter;
  }

  public static void setNavigator(HomeFragment instance, DispatcherProvider navigator) {
    // The DispatcherProvider supplies the fragment's coroutine contexts.
    instance.coroutineContexts = navigator;
  }

  public static void setBasket(HomeFragment instance, Country basket) {
    // A Country value goes into countryCode.
    instance.countryCode = basket;
  }

  public static void setAccount(HomeFragment instance, CrashReporter account) {
    instance.crashLogger = account;
  }

  public static void setSettings(HomeFragment instance, CountryEnvironment settings) {
    instance.environment = settings;
  }

  public static void setLocale(HomeFragment instance, ExperimentManager locale) {
    instance.experimentManager = locale;
  }

  public static void setSearch(HomeFragment instance, HomeEventTracker search) {
    instance.homeTracker = search;
  }

  public static void setPromotions(HomeFragment instance,
      HomeViewModel.HomeViewModelFactory promotions) {
    instance.homeViewModelFactory = promotions;
  }

  public static void setOffers(HomeFragment instance, OrdersDispatcher offers) {
    instance.ordersDispatcher = offers;
  }

  public static void setBanner(HomeFragment instance, AppPreferences banner) {
    instance.preferences = banner;
  }

  public static void setRestaurants(HomeFragment instance,
      PromotionCardFeature restaurants) {
    // PromotionCardFeature fills promotion1FeatureFlag, and CountryPromotionCardFeature fills
    // promotion2FeatureFlag. Keep the two distinct.
    instance.promotion1FeatureFlag = restaurants;
  }

  public static void setFilters(HomeFragment instance,
      CountryPromotionCardFeature filters) {
    instance.promotion2FeatureFlag = filters;
  }

  public static void setCuisines(HomeFragment instance, SavedAddressRepository cuisines) {
    // SavedAddressRepository is stored as recentSearchManager.
    instance.recentSearchManager = cuisines;
  }

  public static void setHeader(HomeFragment instance, SerpLauncher header) {
    // The SerpLauncher fills serpDispatcher.
    instance.serpDispatcher = header;
  }

  public static void setLoader(HomeFragment instance, SourceChecker loader) {
    instance.suggestionSourceChecker = loader;
  }

  public static void setRouter(HomeFragment instance, VariantImagePicker router) {
    instance.variantImagePicker = router;
  }
}
