/*
 * Writes dependencies straight into fields of CreateAccountFragment through static setters, one
 * setter per field. Because the fragment lives in another package, these fields must be public for
 * the assignments to compile. A later call to the same setter overwrites the earlier value, and no
 * order among the setters is enforced, since each one is independent.
 */
package app.injectors;

import auth.password.PasswordValidation;

import com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragment;

import app.auth.util.CountryCheck;

import app.features2.GlobalRegistrationFlags;

import app.accessibility.CountryBrandMapper;

import auth.email.EmailAutoCompleter;

import app.viewmodel.ViewModelFactoryMap;

/**
 * Injects dependencies into the fields of {@link CreateAccountFragment}.
 */
public final class CreateAccountFragmentInjector {

    /**
     * Each method writes exactly one fragment field, with no null check.
     */
    public static void injectAuthFeatures(final CreateAccountFragment instance,
                                                           CountryCheck authFeatures) {
        // authFeatures is given a CountryCheck here, so that is the value the fragment finds in
        // it.
        instance.authFeatures = authFeatures;
    }

    public static void injectAutoCompleteEmailHandler(final CreateAccountFragment instance,
                                                             EmailAutoCompleter autoCompleteEmailHandler) {
        instance.autoCompleteEmailHandler = autoCompleteEmailHandler;
    }

    public static void injectGlobalAccountRegistrationFeature(final CreateAccountFragment instance,
                                                             GlobalRegistrationFlags globalAccountRegistrationFeature) {
        // globalAccountRegistrationFeature holds the GlobalRegistrationFlags instance passed in.
        instance.globalAccountRegistrationFeature = globalAccountRegistrationFeature;
    }

    public static void injectCountryBrandMapper(final CreateAccountFragment instance,
                                                             CountryBrandMapper countryBrandMapper) {
        instance.countryBrandMapper = countryBrandMapper;
    }

    public static void injectPasswordValidation(final CreateAccountFragment instance,
                                                              PasswordValidation passwordValidation) {
        // Stores the reference as given; the PasswordValidation object is not copied.
        instance.passwordValidation = passwordValidation;
    }

    public static void injectViewModelFactory(final CreateAccountFragment instance,
                                                              ViewModelFactoryMap viewModelFactory) {
        // viewModelFactory is filled with the ViewModelFactoryMap passed in.
        instance.viewModelFactory = viewModelFactory;
    }
}
