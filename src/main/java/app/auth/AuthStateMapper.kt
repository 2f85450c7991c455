/*
 * Maps an AuthState to user details, giving null when logged out; the second function is an alias.
 */
package app.auth

import com.renvalio.authstateprovider.AuthState
import com.renvalio.authstateprovider.AuthState.LoggedIn
import com.renvalio.authstateprovider.AuthState.LoggedOut

fun AuthState.toUserDetails(): TokenUserDetails? =
    when (this) {
        is LoggedIn -> userDetails()
        // Logged-out sessions carry no user details, so callers must handle null.
        LoggedOut -> null
    }

/** The name the Instabug sync calls toUserDetails by. */
fun AuthState.toTokenUserDetails(): TokenUserDetails? = toUserDetails()
