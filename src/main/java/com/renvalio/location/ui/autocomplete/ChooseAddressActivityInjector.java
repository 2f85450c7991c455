/*
 * Writes the activity's two injected fields directly, which works because its lateinit properties
 * are public. Each call replaces any earlier value.
 */
package com.renvalio.location.ui.autocomplete;

import app.location2.AddressEventTracker;
import ui.autocomplete.CheckoutParams;

/** Sets ChooseAddressActivity's injected fields (the setters app.location3.DaggerLocationComponent calls). */
public final class ChooseAddressActivityInjector {
  public static void injectAddressEventTracker(ChooseAddressActivity instance, AddressEventTracker addressEventTracker) {
    instance.addressEventTracker = addressEventTracker;
  }

  public static void injectCheckoutParams(ChooseAddressActivity instance, CheckoutParams checkoutParams) {
    instance.checkoutParams = checkoutParams;
  }
}
