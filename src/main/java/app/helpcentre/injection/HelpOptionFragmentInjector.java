/*
 * Static setters that give a HelpOptionSelectorFragment its dependencies by assigning its fields
 * directly, so those fields must be accessible from this package. Each setter touches one field
 * and needs no order relative to the others. Nothing checks the arguments, so a null is stored as
 * given and a later call replaces an earlier value.
 */
package app.helpcentre.injection;

import com.renvalio.helpcentre.ui.orderdetails.dialog.HelpOptionSelectorFragment;

import app.dagger.order.FeatureFlagChecker;

import app.features2.CallRestaurantButtonOrderDetailsFeature;

import helpoptions.HelpOptionsNavigator;

import app.helpcentre.presenter.HelpCentreContract;

/**
 * Writes straight into the fragment's fields, so each stays unset until its setter runs.
 */
public final class HelpOptionFragmentInjector {
  public static void setCallRestaurantButtonFeature(
      HelpOptionSelectorFragment instance, CallRestaurantButtonOrderDetailsFeature callRestaurantButtonFeature) {
    instance.callRestaurantButtonFeature = callRestaurantButtonFeature;
  }

  public static void setFeatureFlagChecker(HelpOptionSelectorFragment instance, FeatureFlagChecker featureFlagChecker) {
    instance.featureFlagChecker = featureFlagChecker;
  }

  public static void setHelpCentreConfiguration(HelpOptionSelectorFragment instance, HelpCentreContract helpCentreConfiguration) {
    instance.helpCentreConfiguration = helpCentreConfiguration;
  }

  public static void setNavigator(HelpOptionSelectorFragment instance, HelpOptionsNavigator navigator) {
    instance.navigator = navigator;
  }
}
