package auth

/**
 * AuthStatus with both flags fixed to false, so neither the forced refresh nor the forced expiry
 * applies.
 */
object NoAuthOverrides : AuthStatus {
    override val isAuthenticated: Boolean = false

    override val requiresChallenge: Boolean = false
}
