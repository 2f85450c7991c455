/*
 * Static helpers that set a ResetPasswordEmailSentFragment's share chooser, email argument reader
 * and view-model factory by assigning its fields directly. None of them checks for null, so a null
 * argument is stored as is, and a second call replaces the earlier value.
 */
package auth.resetpassword;

import com.renvalio.authorization.ui.fragments.resetpasswordemailsent.ResetPasswordEmailSentFragment;

import app.viewmodel.ViewModelFactoryMap;
import share.ShareChooser;
import auth.email.args.EmailArgumentReader;

public final class ResetPasswordEmailSentFragmentInjector {
  public static void injectShareChooser(ResetPasswordEmailSentFragment instance,
      ShareChooser shareChooser) {
    instance.shareChooser = shareChooser;
  }

  public static void injectResetPasswordEmailSentBundleValidator(
      ResetPasswordEmailSentFragment instance,
      EmailArgumentReader resetPasswordEmailSentBundleValidator) {
    instance.resetPasswordEmailSentBundleValidator = resetPasswordEmailSentBundleValidator;
  }

  public static void injectViewModelFactory(ResetPasswordEmailSentFragment instance,
      ViewModelFactoryMap viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
