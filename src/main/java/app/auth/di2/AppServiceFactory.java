package app.auth.di2;

import android.app.Application;

import auth.password.PasswordValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppServiceFactory {

  /**
   * Builds the validator from ValidatorModule for this application, then passes the result through
   * Preconditions.checkNotNullFromProvides.
   */
  public static PasswordValidator provideAppService(Application application) {
    return Preconditions.checkNotNullFromProvides(ValidatorModule.INSTANCE.provideValidator(application));
  }

}
