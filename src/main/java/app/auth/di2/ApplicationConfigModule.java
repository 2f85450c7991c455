/*
 * Supplies password messages for an application through ValidatorModule, throwing
 * NullPointerException if that returns null.
 */
package app.auth.di2;

import android.app.Application;

import auth.password.PasswordMessages;

public final class ApplicationConfigModule {
  public static PasswordMessages provideConfig(Application application) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ValidatorModule.INSTANCE.provideMessageProvider(application));
  }
}
