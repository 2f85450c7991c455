/*
 * Static setters that each write one injected value into the matching field of a
 * RestaurantInfoActivity. They do no checks, so a null is stored as given. The class holds no
 * state, and no setter reads another field, so the calls may come in any order.
 */
package app.common;

import app.analytics4.EventConsumer;
import app.config.Country;
import app.crashlog.CrashReporter;
import app.dagger.order.FeatureFlagChecker;
import app.rating.RatingEndpoints;
import app.restaurantinfo.RestaurantInfoPresenter;
import com.renvalio.restaurantinfo.ui.RestaurantInfoActivity;
import com.squareup.picasso.Picasso;
import iconography.IconFactory;
import restaurantinfo.viewmodel.RestaurantInfoViewModelFactory;

/** Members injector of RestaurantInfoActivity: sets each injected field. */
public final class ActivityInjector {
  /**
   * Private, so the class is reached only through its static setters.
   */
  private ActivityInjector() {
  }

  public static void injectViewModelFactory(RestaurantInfoActivity instance, RestaurantInfoViewModelFactory value) {
    instance.viewModelFactory = value;
  }

  /**
   * The RestaurantInfoPresenter is stored in the field named infoBinder.
   */
  public static void injectInfoBinder(RestaurantInfoActivity instance, RestaurantInfoPresenter value) {
    instance.infoBinder = value;
  }

  public static void injectFeatureFlagManager(RestaurantInfoActivity instance, FeatureFlagChecker value) {
    instance.featureFlagManager = value;
  }

  public static void injectCrashLogger(RestaurantInfoActivity instance, CrashReporter value) {
    instance.crashLogger = value;
  }

  public static void injectIconFactory(RestaurantInfoActivity instance, IconFactory value) {
    instance.iconFactory = value;
  }

  public static void injectEventLogger(RestaurantInfoActivity instance, EventConsumer value) {
    instance.eventLogger = value;
  }

  public static void injectPicasso(RestaurantInfoActivity instance, Picasso value) {
    instance.picasso = value;
  }

  public static void injectRatingEndpoints(RestaurantInfoActivity instance, RatingEndpoints value) {
    instance.ratingEndpoints = value;
  }

  /**
   * The Country value is stored in the field named countryCode.
   */
  public static void injectCountryCode(RestaurantInfoActivity instance, Country value) {
    instance.countryCode = value;
  }
}
