package app.login.injection;

import app.accessibility.CountryBrandMapper;
import app.feature.login.AccountNewLoginFeature;
import app.smartlock.GoogleApiErrorHandler;
import app.viewmodel.ViewModelFactoryMap;
import auth.email.EmailAutoCompleter;
import auth.password.PasswordValidation;

import com.renvalio.authorization.ui.fragments.login.LoginFragment;

/**
 * Writes six dependencies of a LoginFragment into its fields, one static method per field. The
 * methods share no state and check nothing, so they can run in any order, a null is stored as
 * given, and calling one twice keeps the last value.
 */
public final class LoginFragmentInjector {
  public static void injectAutoCompleteEmailHandler(LoginFragment instance, EmailAutoCompleter autoCompleteEmailHandler) {
    instance.autoCompleteEmailHandler = autoCompleteEmailHandler;
  }

  public static void injectCountryBrandMapper(LoginFragment instance, CountryBrandMapper countryBrandMapper) {
    instance.countryBrandMapper = countryBrandMapper;
  }

  public static void injectNewLoginFeature(LoginFragment instance, AccountNewLoginFeature newLoginFeature) {
    instance.newLoginFeature = newLoginFeature;
  }

  public static void injectPasswordValidation(LoginFragment instance, PasswordValidation passwordValidation) {
    instance.passwordValidation = passwordValidation;
  }

  /**
   * The GoogleApiErrorHandler is stored in the field named playServicesChecker.
   */
  public static void injectPlayServicesChecker(LoginFragment instance, GoogleApiErrorHandler playServicesChecker) {
    instance.playServicesChecker = playServicesChecker;
  }

  public static void injectViewModelFactory(LoginFragment instance, ViewModelFactoryMap viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
