package app.resetpasswordexpired;

import app.viewmodel.ViewModelFactoryMap;
import com.renvalio.authorization.ui.fragments.resetpasswordexpired.ResetPasswordExpiredFragment;

/**
 * Members injector of the expired reset-link screen (written in the form Dagger generates: this
 * build runs no annotation processor).
 */
public final class ResetPasswordExpiredFragmentInjector {
  public static void injectViewModelFactory(ResetPasswordExpiredFragment instance,
      ViewModelFactoryMap viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
