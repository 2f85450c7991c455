package com.renvalio.offers.ui;

import com.renvalio.navigation.ui.MainNavigationController;

/**
 * Assigns OffersActivity fields from outside the class, so those fields must stay non-private.
 */
public final class OffersActivityFieldSetters {
  public static void setViewState(OffersActivity instance, OffersActivity.HeaderDelegate viewState) {
    instance.headerDelegate = viewState;
  }

  public static void setNavigationController(OffersActivity instance, MainNavigationController navigationController) {
    instance.mMainNavController = navigationController;
  }
}
