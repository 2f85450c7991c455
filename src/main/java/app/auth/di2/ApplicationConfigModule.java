package app.auth.di2;

import android.app.Application;

import auth.password.PasswordMessages;

public final class ApplicationConfigModule implements na0.e_2<PasswordMessages> {
  /**
   * The password messages come from ValidatorModule, built from the application.
   */
  public static PasswordMessages provideConfig(Application application) {
    return na0.h_2.e(ValidatorModule.INSTANCE.provideMessageProvider(application));
  }
}
