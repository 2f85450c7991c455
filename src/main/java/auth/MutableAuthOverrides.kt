package auth

/**
 * Holds two switchable flags exposed through AuthStatus. When an AuthStateProvider is given this
 * object, loginBlocked forces a refresh on each token read, and refreshBlocked makes refreshes
 * report an expired token.
 */
object MutableAuthOverrides : AuthStatus {

    private var loginBlocked = false
    private var refreshBlocked = false

    override val isAuthenticated: Boolean
        get() {
            return loginBlocked
        }

    override val requiresChallenge: Boolean
        get() {
            return refreshBlocked
        }

    fun setLoginBlocked(blocked: Boolean) {
        loginBlocked = blocked
    }

    fun setRefreshBlocked(blocked: Boolean) {
        refreshBlocked = blocked
    }
}
