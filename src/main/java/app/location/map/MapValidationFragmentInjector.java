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
    instance.mapModeBinder = mapModeController;
  }

  public static void injectLocationService(GlobalMapValidationFragment instance,
      UserLocationProvider locationService) {
    instance.locationService = locationService;
  }

  public static void injectLocationErrorHandler(GlobalMapValidationFragment instance,
      LocationErrorHandler locationErrorHandler) {
    instance.locationServiceErrors = locationErrorHandler;
  }

  public static void injectErrorFactory(GlobalMapValidationFragment instance,
      ErrorFactory errorFactory) {
    instance.boom = errorFactory;
  }

  public static void injectViewModelFactory(GlobalMapValidationFragment instance,
      MapValidationViewModelFactory viewModelFactory) {
    instance.mapValidationViewModelFactory = viewModelFactory;
  }
}
