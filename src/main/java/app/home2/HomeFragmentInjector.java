/*
 * Static setters that place injected dependencies into the fields of a HomeFragment, one
 * dependency per method. Nothing fixes the order of the calls or checks that every field gets set.
 * The fragment therefore sees a dependency only after its setter has run, and calling a setter
 * again replaces the earlier value.
 */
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
 * Each setter writes exactly one field of the fragment and does no null check.
 */
public final class HomeFragmentInjector {
  public static void setAuthEventDispatcher(HomeFragment instance, ActionSource authEventDispatcher) {
    // The field named authEventDispatcher receives an ActionSource, so the field type in
    // HomeFragment must accept ActionSource.
    instance.authEventDispatcher = authEventDispatcher;
  }

  public static void setContentAssembler(HomeFragment instance, HomeListBuilder contentAssembler) {
    // contentAssembler is typed as HomeListBuilder, which comes from this package.
    instance.contentAssembler = contentAssembler;
  }

  public static void setCoroutineContexts(HomeFragment instance, DispatcherProvider coroutineContexts) {
    // The field named coroutineContexts holds a DispatcherProvider, not a coroutine context.
    instance.coroutineContexts = coroutineContexts;
  }

  public static void setCountryCode(HomeFragment instance, Country countryCode) {
    // The field named countryCode is typed as Country, so it receives a Country value, not a code
    // string.
    instance.countryCode = countryCode;
  }

  public static void setCrashLogger(HomeFragment instance, CrashReporter crashLogger) {
    instance.crashLogger = crashLogger;
  }

  public static void setEnvironment(HomeFragment instance, CountryEnvironment environment) {
    instance.environment = environment;
  }

  public static void setExperimentManager(HomeFragment instance, ExperimentManager experimentManager) {
    instance.experimentManager = experimentManager;
  }

  public static void setHomeTracker(HomeFragment instance, HomeEventTracker homeTracker) {
    instance.homeTracker = homeTracker;
  }

  public static void setHomeViewModelFactory(HomeFragment instance,
      HomeViewModel.HomeViewModelFactory homeViewModelFactory) {
    // Takes the factory type nested in HomeViewModel, not a general view-model factory.
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  public static void setOrdersDispatcher(HomeFragment instance, OrdersDispatcher ordersDispatcher) {
    instance.ordersDispatcher = ordersDispatcher;
  }

  public static void setPreferences(HomeFragment instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void setPromotion1FeatureFlag(HomeFragment instance,
      PromotionCardFeature promotion1FeatureFlag) {
    // The first promotion flag is a PromotionCardFeature and the second is a
    // CountryPromotionCardFeature. Because the types differ, each setter can only be given its own
    // flag.
    instance.promotion1FeatureFlag = promotion1FeatureFlag;
  }

  public static void setPromotion2FeatureFlag(HomeFragment instance,
      CountryPromotionCardFeature promotion2FeatureFlag) {
    instance.promotion2FeatureFlag = promotion2FeatureFlag;
  }

  public static void setRecentSearchManager(HomeFragment instance, SavedAddressRepository recentSearchManager) {
    // The field named recentSearchManager holds a SavedAddressRepository.
    instance.recentSearchManager = recentSearchManager;
  }

  public static void setSerpDispatcher(HomeFragment instance, SerpLauncher serpDispatcher) {
    // The field named serpDispatcher is typed as the SerpLauncher interface, so any implementation
    // can be passed.
    instance.serpDispatcher = serpDispatcher;
  }

  public static void setSuggestionSourceChecker(HomeFragment instance, SourceChecker suggestionSourceChecker) {
    // The field named suggestionSourceChecker holds a SourceChecker from the autocomplete UI
    // package.
    instance.suggestionSourceChecker = suggestionSourceChecker;
  }

  public static void setVariantImagePicker(HomeFragment instance, VariantImagePicker variantImagePicker) {
    instance.variantImagePicker = variantImagePicker;
  }
}
