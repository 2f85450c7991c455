/*
 * Member-injection helpers that assign a SessionProvider and a view-model factory map straight
 * into a ResetPasswordSuccessFragment's fields, so those fields must be reachable from this
 * package.
 */
package app.auth.ui2;

import com.renvalio.authorization.ui.fragments.resetpasswordsuccess.ResetPasswordSuccessFragment;

import app.auth.SessionProvider;
import app.viewmodel.ViewModelFactoryMap;

public final class ResetPasswordSuccessFragmentInjector {
    public static void injectSessionProvider(ResetPasswordSuccessFragment resetPasswordSuccessFragment, SessionProvider sessionProvider) {
        resetPasswordSuccessFragment.sessionProvider = sessionProvider;
    }

    public static void injectViewModelFactory(ResetPasswordSuccessFragment resetPasswordSuccessFragment, ViewModelFactoryMap viewModelFactoryMap) {
        resetPasswordSuccessFragment.viewModelFactory = viewModelFactoryMap;
    }
}
