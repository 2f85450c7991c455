package auth

/**
 * Overrides consulted by the token refresh: force a refresh, or demand a challenge.
 */
interface AuthStatus {
    val isAuthenticated: Boolean

    val requiresChallenge: Boolean
}
