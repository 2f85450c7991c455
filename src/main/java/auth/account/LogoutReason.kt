package auth.account

/** Why a session ended, as the AuthState that the logout publishes. */
object LogoutReason {
    /** The refresh token was rejected: the session failed and the user is logged out. */
    val SessionExpired: AuthState get() = AuthState.Failure
}
