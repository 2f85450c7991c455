/*
 * Assigns GlobalMapValidationFragment's injected fields through five static setters. Each setter
 * writes exactly one field of the given fragment. They keep no state, so they can run in any
 * order, and none of them checks for null.
 */
package app.location.map;

import app.injection.context.LocationErrorHandler;
import app.injection.context.UserLocationProvider;
import app.mapvalidation.MapValidationViewModelFactory;

import com.renvalio.error.ErrorFactory;
import com.renvalio.location.ui.mapvalidation.GlobalMapValidationFragment;

/**
 * Field setters for GlobalMapValidationFragment's injected members, one a call.
 */
public final class MapValidationFragmentInjector {
  public static void injectMapModeController(GlobalMapValidationFragment instance,
      MapModeController mapModeController) {
    instance.mapModeController = mapModeController;
  }

  /**
   * Stores a UserLocationProvider in the field named locationService.
   */
  public static void injectLocationService(GlobalMapValidationFragment instance,
      UserLocationProvider locationService) {
    instance.locationService = locationService;
  }

  /**
   * The handler of location errors is kept next to the location provider, in the
   * locationServiceErrors field.
   */
  public static void injectLocationServiceErrors(GlobalMapValidationFragment instance,
      LocationErrorHandler locationServiceErrors) {
    instance.locationServiceErrors = locationServiceErrors;
  }

  public static void injectErrorFactory(GlobalMapValidationFragment instance,
      ErrorFactory errorFactory) {
    instance.errorFactory = errorFactory;
  }

  /**
   * Stores the factory that the fragment keeps for its view model.
   */
  public static void injectMapValidationViewModelFactory(GlobalMapValidationFragment instance,
      MapValidationViewModelFactory mapValidationViewModelFactory) {
    instance.mapValidationViewModelFactory = mapValidationViewModelFactory;
  }
}
