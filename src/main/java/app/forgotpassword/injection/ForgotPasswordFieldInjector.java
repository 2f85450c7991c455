/*
 * Static setters that each write one dependency straight into a matching field of a
 * ForgotPasswordFragment, so those fields must be reachable from this class. No setter checks for
 * null or depends on another having run. Each call overwrites the earlier value, and a setter that
 * is never called leaves its field as the fragment had it.
 */
package app.forgotpassword.injection;

import auth.email.EmailAutoCompleter;
import app.dagger.order.FeatureFlagChecker;
import app.prefs.AppPreferences;
import app.smartlock.SmartLockClient;
import app.viewmodel.ViewModelFactoryMap;

import com.renvalio.authorization.ui.fragments.forgotpassword.ForgotPasswordFragment;

/**
 * A class to inject dependencies into {@link ForgotPasswordFragment} class
 */
public final class ForgotPasswordFieldInjector {
    
    public static void injectAutoCompleteEmailHandler(final ForgotPasswordFragment forgotPasswordFragment, final EmailAutoCompleter autoCompleteEmailHandler) {
        forgotPasswordFragment.autoCompleteEmailHandler = autoCompleteEmailHandler;
    }
    
    public static void injectFeatureFlagManager(final ForgotPasswordFragment forgotPasswordFragment, final FeatureFlagChecker featureFlagManager) {
        forgotPasswordFragment.featureFlagManager = featureFlagManager;
    }
    
    /**
     * The ForgotPasswordTracker argument is stored in the fragment field named
     * forgotPasswordValidationRules.
     */
    public static void injectForgotPasswordValidationRules(final ForgotPasswordFragment forgotPasswordFragment, final ForgotPasswordTracker forgotPasswordValidationRules) {
        forgotPasswordFragment.forgotPasswordValidationRules = forgotPasswordValidationRules;
    }
    
    public static void injectPrefs(final ForgotPasswordFragment forgotPasswordFragment, final AppPreferences prefs) {
        forgotPasswordFragment.prefs = prefs;
    }
    
    public static void injectSmartLockClient(final ForgotPasswordFragment forgotPasswordFragment, final SmartLockClient smartLockClient) {
        forgotPasswordFragment.smartLockClient = smartLockClient;
    }
    
    public static void injectViewModelFactory(final ForgotPasswordFragment forgotPasswordFragment, final ViewModelFactoryMap viewModelFactory) {
        forgotPasswordFragment.viewModelFactory = viewModelFactory;
    }
}
