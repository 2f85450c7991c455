/*
 * Writes values straight into an OffersActivity's package-visible fields, overwriting each without
 * checks, so callers must run it before the activity reads them.
 */
package com.renvalio.offers.ui;

import com.renvalio.navigation.ui.MainNavigationController;

public final class OffersActivityFieldSetters {
  public static void setHeaderDelegate(OffersActivity instance, OffersActivity.HeaderDelegate headerDelegate) {
    instance.headerDelegate = headerDelegate;
  }

  public static void setMainNavController(OffersActivity instance, MainNavigationController mainNavController) {
    instance.mMainNavController = mainNavController;
  }
}
