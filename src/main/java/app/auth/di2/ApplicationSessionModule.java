/*
 * Supplies the injection-package ForgotPasswordTracker from FormErrorModule's invalid-email error
 * for an application, throwing NullPointerException if that returns null.
 */
package app.auth.di2;

import android.app.Application;

import app.forgotpassword.injection.ForgotPasswordTracker;

public final class ApplicationSessionModule {
  public static ForgotPasswordTracker provideSessionStore(Application application) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(FormErrorModule.INSTANCE.provideInvalidEmailError(application));
  }
}
