/*
 * Dagger module building the password validation stack from Application resources.
 * PasswordValidator and PasswordMessages each wrap those resources.
 */
package app.auth.di2

import android.app.Application
import auth.password.PasswordMessages
import auth.password.PasswordValidation
import auth.password.PasswordValidator
import dagger.Module
import dagger.Provides

@Module
object ValidatorModule {

    @Provides
    fun provideValidator(application: Application): PasswordValidator {
        return PasswordValidator(application.resources)
    }

    @Provides
    fun provideMessageProvider(application: Application): PasswordMessages {
        return PasswordMessages(application.resources)
    }

    /**
     * Dagger satisfies both parameters from the two providers above, so each call gets new
     * validator and message objects.
     */
    @Provides
    fun provideFormValidator(
        validator: PasswordValidator,
        messageProvider: PasswordMessages
    ): PasswordValidation {
        return PasswordValidation(validator, messageProvider)
    }

}
