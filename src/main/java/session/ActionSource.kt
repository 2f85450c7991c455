package session

import auth.account.AuthState
import kotlinx.coroutines.flow.Flow

/**
 * Login UI events go in through the suspend calls and come out of observeState (to one collector) and
 * authStates (to every collector there as they come: the drawers).
 */
interface ActionSource {
    suspend fun startLogin(authState: AuthState)
    fun observeState(): Flow<LoginAction>
    val authStates: Flow<LoginAction>
    suspend fun startSignUp(authState: AuthState)
    suspend fun retry()
    suspend fun dismiss()
}
