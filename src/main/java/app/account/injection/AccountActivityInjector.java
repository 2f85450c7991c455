/*
 * Writes five dependencies straight into fields of an AccountActivity, with one static method per
 * field, so a component can fill the activity without using a constructor. No method checks its
 * argument, so a null is stored as given. Calling a method twice overwrites the earlier value. The
 * methods do not depend on each other and can run in any order.
 */
package app.account.injection;

import app.dagger.order.FeatureFlagChecker;
import app.feature.login.AccountNewLoginFeature;
import app.features2.GlobalRegistrationFlags;
import app.viewmodel.ViewModelFactoryMap;

import com.renvalio.authorization.ui.activity.AccountActivity;

public final class AccountActivityInjector {
  public static void injectFeatureFlagChecker(AccountActivity instance, FeatureFlagChecker featureFlagChecker) {
    instance.featureFlagChecker = featureFlagChecker;
  }

  public static void injectGlobalRegistrationFlags(AccountActivity instance,
      GlobalRegistrationFlags globalRegistrationFlags) {
    instance.globalRegistrationFlags = globalRegistrationFlags;
  }

  public static void injectIntentNavigationResolver(AccountActivity instance,
      IntentNavigationResolver intentNavigationResolver) {
    instance.intentNavigationResolver = intentNavigationResolver;
  }

  public static void injectAccountNewLoginFeature(AccountActivity instance, AccountNewLoginFeature accountNewLoginFeature) {
    instance.accountNewLoginFeature = accountNewLoginFeature;
  }

  public static void injectViewModelFactory(AccountActivity instance, ViewModelFactoryMap viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
