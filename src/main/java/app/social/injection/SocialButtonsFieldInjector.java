/*
 * Static setters that assign an AccountNewLoginFeature and a ViewModelFactoryMap directly into
 * fields of a SocialButtonsFragment. Each call overwrites the field, and nothing is checked for
 * null.
 */
package app.social.injection;

import app.feature.login.AccountNewLoginFeature;
import app.viewmodel.ViewModelFactoryMap;

import com.renvalio.authorization.ui.social.SocialButtonsFragment;

public final class SocialButtonsFieldInjector {
    
    public static void injectNewLoginFeature(final SocialButtonsFragment socialButtonsFragment, final AccountNewLoginFeature newLoginFeature) {
        socialButtonsFragment.newLoginFeature = newLoginFeature;
    }
    
    public static void injectViewModelFactory(final SocialButtonsFragment socialButtonsFragment, final ViewModelFactoryMap viewModelFactory) {
        socialButtonsFragment.viewModelFactory = viewModelFactory;
    }
}
