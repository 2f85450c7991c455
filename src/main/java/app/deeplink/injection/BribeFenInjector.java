/*
 * Sets the country and the VariantImagePicker directly on a BribeFenActivity's fields. The two
 * static methods are independent, skip null checks and overwrite earlier values.
 */
package app.deeplink.injection;

import app.config.Country;
import branding.VariantImagePicker;

import com.renvalio.app.deeplink_tester.BribeFenActivity;

public final class BribeFenInjector {
  public static void injectCountryCode(
      BribeFenActivity instance, Country countryCode) {
    instance.countryCode = countryCode;
  }

  public static void injectVariantImagePicker(
      BribeFenActivity instance, VariantImagePicker variantImagePicker) {
    instance.variantImagePicker = variantImagePicker;
  }
}
