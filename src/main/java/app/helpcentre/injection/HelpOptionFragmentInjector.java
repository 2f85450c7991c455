package app.helpcentre.injection;

import com.renvalio.helpcentre.ui.orderdetails.dialog.HelpOptionSelectorFragment;

import app.dagger.order.FeatureFlagChecker;

import app.features2.CallRestaurantButtonOrderDetailsFeature;

import helpoptions.HelpOptionsNavigator;

import app.helpcentre.presenter.HelpCentreContract;

/**
 * Writes straight into the fragment's fields, so each stays unset until its setter runs. The
 * setter names differ from the fields they fill.
 */
public final class HelpOptionFragmentInjector {
  public static void setStore(
      HelpOptionSelectorFragment instance, CallRestaurantButtonOrderDetailsFeature store) {
    instance.callRestaurantButtonFeature = store;
  }

  public static void setTracker(HelpOptionSelectorFragment instance, FeatureFlagChecker tracker) {
    instance.featureFlagChecker = tracker;
  }

  public static void setPresenter(HelpOptionSelectorFragment instance, HelpCentreContract presenter) {
    instance.helpCentreConfiguration = presenter;
  }

  public static void setNavigator(HelpOptionSelectorFragment instance, HelpOptionsNavigator navigator) {
    instance.navigator = navigator;
  }
}
