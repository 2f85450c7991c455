/*
 * Dagger module that creates ForgotPasswordTracker from the invalid-email form error label. The
 * label is read through Application resources.
 */
package app.auth.di2

import android.app.Application
import app.forgotpassword.injection.ForgotPasswordTracker
import com.renvalio.authorization.ui.R
import dagger.Module
import dagger.Provides

@Module
object FormErrorModule {

    @Provides
    fun provideInvalidEmailError(application: Application): ForgotPasswordTracker {
        // Resolved again on every provision because the method is unscoped.
        val reason = application.getString(R.string.auth_label_form_error_invalid_email)
        return ForgotPasswordTracker(reason)
    }

}
