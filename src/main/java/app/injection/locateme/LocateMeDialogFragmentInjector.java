/*
 * Static setters that assign a user location provider, a location error handler, a connectivity
 * checker and an image picker directly to fields of LocateMeDialogFragment, one field per method.
 */
package app.injection.locateme;

import com.renvalio.autogeolocate.LocateMeDialogFragment;

import app.injection.context.LocationErrorHandler;

import app.injection.context.UserLocationProvider;

import branding.VariantImagePicker;

import app.accessibility.ConnectivityChecker;

public final class LocateMeDialogFragmentInjector {
  /**
   * There is no null check: the fragment keeps exactly the reference passed, and a later call
   * replaces it.
   */
  public static void setUserLocationProvider(LocateMeDialogFragment instance,
      UserLocationProvider userLocationProvider) {
    instance.userLocationProvider = userLocationProvider;
  }

  public static void setLocationErrorHandler(LocateMeDialogFragment instance,
      LocationErrorHandler locationErrorHandler) {
    instance.locationErrorHandler = locationErrorHandler;
  }

  public static void setConnectivityChecker(LocateMeDialogFragment instance,
      ConnectivityChecker connectivityChecker) {
    instance.connectivityChecker = connectivityChecker;
  }

  public static void setVariantImagePicker(LocateMeDialogFragment instance,
      VariantImagePicker variantImagePicker) {
    instance.variantImagePicker = variantImagePicker;
  }
}
