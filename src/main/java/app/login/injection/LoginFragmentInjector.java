package app.login.injection;

import app.accessibility.CountryBrandMapper;
import app.feature.login.AccountNewLoginFeature;
import app.smartlock.GoogleApiErrorHandler;
import app.viewmodel.ViewModelFactoryMap;
import auth.email.EmailAutoCompleter;
import auth.password.PasswordValidation;

import com.renvalio.authorization.ui.fragments.login.LoginFragment;

/**
 * Field setters for LoginFragment, one per dependency. Each is independent, so call order does not
 * matter, and a later call replaces the earlier value. The target fields must be visible from this
 * package.
 */
public final class LoginFragmentInjector {
  public static void injectEmailAutoCompleter(LoginFragment instance, EmailAutoCompleter emailAutoCompleter) {
    instance.autoCompleteEmailHandler = emailAutoCompleter;
  }

  public static void injectCountryBrandMapper(LoginFragment instance, CountryBrandMapper countryBrandMapper) {
    instance.countryBrandMapper = countryBrandMapper;
  }

  public static void injectAccountNewLoginFeature(LoginFragment instance, AccountNewLoginFeature accountNewLoginFeature) {
    instance.newLoginFeature = accountNewLoginFeature;
  }

  public static void injectPasswordValidation(LoginFragment instance, PasswordValidation passwordValidation) {
    instance.passwordValidation = passwordValidation;
  }

  public static void injectGoogleApiErrorHandler(LoginFragment instance, GoogleApiErrorHandler googleApiErrorHandler) {
    instance.playServicesChecker = googleApiErrorHandler;
  }

  public static void injectViewModelFactoryMap(LoginFragment instance, ViewModelFactoryMap viewModelFactoryMap) {
    instance.viewModelFactory = viewModelFactoryMap;
  }
}
