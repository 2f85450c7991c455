/*
 * Assigns RateAppDialog's resourceProvider, which onCreateDialog reads to build the title.
 */
package com.renvalio.orders.ui.orderdetails.dialogs;

import helpoptions.HelpOptionsNavigator;

public final class RateAppDialogFieldSetter {
  public static void setResourceProvider(RateAppDialog instance, HelpOptionsNavigator resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }
}
