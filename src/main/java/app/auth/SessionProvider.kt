/*
 * Defines the session contract: user id, token, authentication flag, auth state and a suspending
 * refresh.
 */
package app.auth

import com.renvalio.authstateprovider.AuthState
import com.renvalio.authstateprovider.AuthState.LoggedOut

interface SessionProvider {
    fun getUserId(): String?

    suspend fun refresh()

    fun getSessionToken(): String?

    fun isAuthenticated(): Boolean

    fun getAuthState(): AuthState

    companion object {
        /**
         * NoOp reports logged out and unauthenticated, yet its id and token are non-null
         * placeholders rather than null.
         */
        val NoOp: SessionProvider = object : SessionProvider {
            override suspend fun refresh() { }
            override fun getAuthState(): AuthState = LoggedOut
            override fun getUserId(): String = "NOOP"
            override fun getSessionToken(): String? = "NOOP"
            override fun isAuthenticated(): Boolean = false
        }
    }
}
