/*
 * Combines a password validator and password messages into PasswordValidation through
 * ValidatorModule's form validator, throwing NullPointerException rather than returning null.
 */
package app.auth.di2;

import auth.password.PasswordMessages;
import auth.password.PasswordValidation;
import auth.password.PasswordValidator;

public final class ConfigFactoryModule {
  public static PasswordValidation provideConfigFactory(PasswordValidator userValidator,
      PasswordMessages messageProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ValidatorModule.INSTANCE.provideFormValidator(userValidator, messageProvider));
  }
}
