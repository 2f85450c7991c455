/*
 * Writes each of five dependencies of a MapValidationFragment directly into its field. Every
 * method sets exactly one field and shares no state with the others, so they may run in any order
 * and a repeated call overwrites the earlier value.
 */
package app.checkout.injection;

import app.injection.context.LocationErrorHandler;
import app.injection.context.UserLocationProvider;

import checkout.CheckoutViewModelFactory;

import com.renvalio.checkout.ui.mapvalidation.MapValidationFragment;
import com.renvalio.error.ErrorFactory;

public final class MapValidationFragmentInjector {
  /**
   * No method here checks its argument, so a null is stored as given.
   */
  public static void injectMapModeController(MapValidationFragment instance, MapModeController mapModeController) {
    instance.mapModeController = mapModeController;
  }

  public static void injectUserLocationProvider(MapValidationFragment instance,
      UserLocationProvider userLocationProvider) {
    instance.userLocationProvider = userLocationProvider;
  }

  public static void injectLocationErrorHandler(MapValidationFragment instance,
      LocationErrorHandler locationErrorHandler) {
    instance.locationErrorHandler = locationErrorHandler;
  }

  public static void injectErrorFactory(MapValidationFragment instance, ErrorFactory errorFactory) {
    instance.errorFactory = errorFactory;
  }

  public static void injectCheckoutViewModelFactory(MapValidationFragment instance,
      CheckoutViewModelFactory checkoutViewModelFactory) {
    instance.checkoutViewModelFactory = checkoutViewModelFactory;
  }
}
