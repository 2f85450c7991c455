/*
 * Outcome of a social login attempt: each case carries its provider, and only Success holds a
 * token. The cause in Error may be null.
 */
package auth.login

sealed class LoginResult(open val type: SocialProvider) {
    data class Success(override val type: SocialProvider, val token: String) : LoginResult(type)
    data class Cancelled(override val type: SocialProvider) : LoginResult(type)
    data class NeedsEmailPermission(override val type: SocialProvider) : LoginResult(type)
    data class Error(override val type: SocialProvider, val error: Throwable?) : LoginResult(type)
}
