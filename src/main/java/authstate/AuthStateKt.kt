/*
 * Maps each auth state to a lowercase provider name; a Social state uses its provider, GOOGLE or
 * FACEBOOK.
 */
package authstate

import com.renvalio.authstateprovider.AuthState

fun AuthState.State.toProviderName() = when (this) {
    AuthState.State.Guest -> "guest"
    AuthState.State.Email -> "email"
    is AuthState.State.Social -> when (provider) {
        AuthState.State.Provider.GOOGLE -> "google"
        AuthState.State.Provider.FACEBOOK -> "facebook"
    }
}
