/*
 * Reads each of three password error strings from the injected Resources at call time; nothing is
 * cached, so every call does a fresh resource lookup.
 */
package auth.password

import android.content.res.Resources
import com.renvalio.authorization.ui.R

/**
 * User presentable messages for password validation checks.
 */
class
PasswordMessages(private val resources: Resources) {

    fun getPasswordMismatchMessage(): String {
        return resources.getString(R.string.auth_label_form_error_password_not_matching_confirmation)
    }

    fun getInvalidPasswordMessage(): String {
        return resources.getString(R.string.auth_label_form_error_invalid_password)
    }

    fun getPasswordComplexityMessage(): String {
        return resources.getString(R.string.auth_label_form_error_invalid_password_complexity)
    }
}
