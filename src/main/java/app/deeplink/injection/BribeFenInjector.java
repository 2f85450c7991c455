package app.deeplink.injection;

import app.config.Country;
import branding.VariantImagePicker;

import com.renvalio.app.deeplink_tester.BribeFenActivity;

/**
 * Sets fields on an already created activity; neither method checks for null, and call order does
 * not matter.
 */
public final class BribeFenInjector {
  public static void injectGraph(
      BribeFenActivity instance, Country countryCode) {
    instance.countryCode = countryCode;
  }

  public static void injectSettings(
      BribeFenActivity instance, VariantImagePicker variantImagePicker) {
    instance.variantImagePicker = variantImagePicker;
  }
}
