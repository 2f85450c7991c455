/*
 * Checks a password against a regular expression that is stored as a string resource rather than
 * in code.
 */
package auth.password

import android.content.res.Resources
import com.renvalio.authorization.ui.R
import java.util.regex.Pattern

class PasswordValidator internal constructor(private val resources: Resources) {

    fun isValid(password: String): Boolean {
        val validationPattern = resources.getString(R.string.auth_password_validation_regex)
        // matches() requires the whole password to fit the pattern, not just a substring, and the
        // pattern is read and compiled again on every call.
        return Pattern.compile(validationPattern).matcher(password).matches()
    }
}
