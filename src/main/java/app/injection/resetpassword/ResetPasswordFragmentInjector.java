/*
 * Static setters that place six dependencies into fields of ResetPasswordFragment: a feature flag
 * checker, password validation, app preferences, a reset token parser, a SmartLock client and a
 * view model factory. Each writes one field directly with no checks. They are independent, so they
 * may be called in any order.
 */
package app.injection.resetpassword;

import auth.password.PasswordValidation;

import com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordFragment;

import app.dagger.order.FeatureFlagChecker;

import app.viewmodel.ViewModelFactoryMap;

import app.prefs.AppPreferences;

import app.password.reset.ResetTokenParser;

import app.smartlock.SmartLockClient;

public final class ResetPasswordFragmentInjector {
  public static void setFeatureFlagManager(ResetPasswordFragment instance,
      FeatureFlagChecker featureFlagManager) {
    instance.featureFlagManager = featureFlagManager;
  }

  public static void setPasswordValidation(ResetPasswordFragment instance,
      PasswordValidation passwordValidation) {
    instance.passwordValidation = passwordValidation;
  }

  public static void setPrefs(ResetPasswordFragment instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void setResetTokenParser(ResetPasswordFragment instance,
      ResetTokenParser resetTokenParser) {
    instance.resetTokenParser = resetTokenParser;
  }

  public static void setSmartLock(ResetPasswordFragment instance, SmartLockClient smartLock) {
    instance.smartLock = smartLock;
  }

  /**
   * Each call overwrites the previous value, so injecting twice leaves only the last factory.
   */
  public static void setViewModelFactory(ResetPasswordFragment instance,
      ViewModelFactoryMap viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
