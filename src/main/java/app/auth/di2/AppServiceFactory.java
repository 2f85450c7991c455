package app.auth.di2;

import android.app.Application;

import auth.password.PasswordValidator;

import na0.e_2;
import na0.h_2;

public final class AppServiceFactory implements e_2<PasswordValidator> {

  /**
   * Builds the validator from ValidatorModule for this application, then passes the result through
   * h_2.e.
   */
  public static PasswordValidator provideAppService(Application application) {
    return h_2.e(ValidatorModule.INSTANCE.provideValidator(application));
  }

}
