package app.auth.di2;

import android.app.Application;

import app.forgotpassword.injection.EmailErrorProvider;

public final class ApplicationSessionModule implements na0.e_2<EmailErrorProvider> {
  /**
   * The invalid-email error comes from FormErrorModule, built from the application.
   */
  public static EmailErrorProvider provideSessionStore(Application application) {
    return na0.h_2.e(FormErrorModule.INSTANCE.provideInvalidEmailError(application));
  }
}
