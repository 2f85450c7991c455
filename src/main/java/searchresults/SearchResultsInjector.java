/*
 * Each static method writes one injected field of the given SearchResultsActivity and does nothing
 * else, so these fields must be visible from this package. No setter checks for null or for a
 * value already there: a later call overwrites the field, and a null is stored as given. The
 * setters do not depend on each other, so their call order does not matter, but the activity sees
 * a field only after its setter has run.
 */
package searchresults;

import app.checkout.di4.GlobalHomeDispatcher;
import app.checkout.di4.RestaurantDispatcher2;
import app.checkout.di4.SecondaryDispatcher;
import app.dagger.order.FeatureFlagChecker;
import app.features2.DataConsentFeature;
import app.features2.HomeGoToSerpFeature;
import app.imageloading.ImageLoader;
import app.serp.results.SerpViewModelFactory;
import com.renvalio.navigation.ui.MainNavigationController;
import com.renvalio.serp.screen.ui.SearchResultsActivity;
import cylerex.CyleRexController;
import cylerex.CyleRexOverlayHandler;
import featureflags2.ZalleFenFinderFlag;
import gdprconsent.GdprDelegate;
import gdprconsent.MainActivityGdprDelegate;
import utils.MenuItemMeasurer;

/** Member injector of the search results graph (app.di4.SerpComponent): sets the fields of the screen it takes. */
public final class SearchResultsInjector {
  /**
   * The private constructor keeps the class from being instantiated from outside; it holds static
   * setters only.
   */
  private SearchResultsInjector() {
  }

  public static void setViewModelFactory(SearchResultsActivity instance, SerpViewModelFactory value) {
    instance.viewModelFactory = value;
  }

  public static void setMainActivityGdprDelegate(SearchResultsActivity instance, MainActivityGdprDelegate value) {
    instance.mainActivityGdprDelegate = value;
  }

  public static void setMenuItemMeasurer(SearchResultsActivity instance, MenuItemMeasurer value) {
    instance.menuItemMeasurer = value;
  }

  /**
   * The three dispatcher setters fill separate fields of different types, so each dispatcher has
   * to be set on its own.
   */
  public static void setSecondaryDispatcher(SearchResultsActivity instance, SecondaryDispatcher value) {
    instance.secondaryDispatcher = value;
  }

  public static void setRestaurantDispatcher(SearchResultsActivity instance, RestaurantDispatcher2 value) {
    instance.restaurantDispatcher = value;
  }

  public static void setGlobalHomeDispatcher(SearchResultsActivity instance, GlobalHomeDispatcher value) {
    instance.globalHomeDispatcher = value;
  }

  /**
   * The parameter type is FeatureFlagChecker while the field is featureFlagManager; the value is
   * assigned unchanged.
   */
  public static void setFeatureFlagManager(SearchResultsActivity instance, FeatureFlagChecker value) {
    instance.featureFlagManager = value;
  }

  public static void setImageLoader(SearchResultsActivity instance, ImageLoader value) {
    instance.imageLoader = value;
  }

  public static void setCyleRexController(SearchResultsActivity instance, CyleRexController value) {
    instance.cyleRexController = value;
  }

  public static void setCyleRexOverlayHandler(SearchResultsActivity instance, CyleRexOverlayHandler value) {
    instance.cyleRexOverlayHandler = value;
  }

  public static void setZalleFenFinderFlag(SearchResultsActivity instance, ZalleFenFinderFlag value) {
    instance.zalleFenFinderFlag = value;
  }

  public static void setHomeGoToSerpFeature(SearchResultsActivity instance, HomeGoToSerpFeature value) {
    instance.homeGoToSerpFeature = value;
  }

  public static void setDataConsentFeature(SearchResultsActivity instance, DataConsentFeature value) {
    instance.dataConsentFeature = value;
  }

  /**
   * gdprDelegate and mainActivityGdprDelegate are separate fields of different types, so setting
   * one leaves the other as it was.
   */
  public static void setGdprDelegate(SearchResultsActivity instance, GdprDelegate value) {
    instance.gdprDelegate = value;
  }

  /**
   * Like every setter here, it writes the field directly and returns nothing, so a caller cannot
   * tell whether a value was replaced.
   */
  public static void setMainNavigationController(SearchResultsActivity instance, MainNavigationController value) {
    instance.mainNavigationController = value;
  }
}
