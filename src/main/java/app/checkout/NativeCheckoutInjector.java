/*
 * Assigns the checkout feature flags and the view-model factory directly to a
 * NativeCheckoutActivity's fields. The two static methods are independent, check nothing for null
 * and overwrite any earlier value.
 */
package app.checkout;

import checkout.CheckoutViewModelFactory;

import com.renvalio.checkout.ui.nativecheckout.NativeCheckoutActivity;

public final class NativeCheckoutInjector {
  public static void injectNativeCheckoutFeatures(NativeCheckoutActivity instance,
      CheckoutFeatureFlags nativeCheckoutFeatures) {
    instance.nativeCheckoutFeatures = nativeCheckoutFeatures;
  }

  public static void injectViewModelFactory(NativeCheckoutActivity instance,
      CheckoutViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
