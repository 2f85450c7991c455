package app.account.injection;

import app.dagger.order.FeatureFlagChecker;
import app.feature.login.AccountNewLoginFeature;
import app.features2.GlobalRegistrationFlags;
import app.viewmodel.ViewModelFactoryMap;

import com.renvalio.authorization.ui.activity.AccountActivity;

/**
 * Each method writes one activity field directly, with no null check. Calling one twice overwrites
 * the earlier value.
 */
public final class AccountActivityInjector {
  public static void injectPrimary(AccountActivity instance, FeatureFlagChecker tracker) {
    instance.featureFlagChecker = tracker;
  }

  /**
   * This fills the injector field with the registration flags, not a session object.
   */
  public static void injectSession(AccountActivity instance,
      GlobalRegistrationFlags globalRegistrationFlags) {
    instance.globalRegistrationFlags = globalRegistrationFlags;
  }

  public static void injectTracker(AccountActivity instance,
      IntentNavigationResolver intentNavigationResolver) {
    instance.intentNavigationResolver = intentNavigationResolver;
  }

  public static void injectCart(AccountActivity instance, AccountNewLoginFeature config) {
    instance.accountNewLoginFeature = config;
  }

  public static void injectLogger(AccountActivity instance, ViewModelFactoryMap viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
