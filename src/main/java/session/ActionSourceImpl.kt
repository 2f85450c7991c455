package session

import auth.account.AuthState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow

class ActionSourceImpl : ActionSource {

    /**
     * Buffered, so send suspends only when the buffer is full, and actions wait there until
     * collected.
     */
    private val events = Channel<LoginAction>(Channel.BUFFERED)

    /**
     * receiveAsFlow drains one channel, so each action reaches only one collector.
     */
    private val stateFlow: Flow<LoginAction> = events.receiveAsFlow()

    /** Each action again, for every collector there when it is sent (none kept for later ones). */
    override val authStates = MutableSharedFlow<LoginAction>(extraBufferCapacity = 64)

    /**
     * authState is not part of the emitted action.
     */
    override suspend fun startLogin(authState: AuthState) {
        events.send(LoginAction.Start)
        authStates.emit(LoginAction.Start)
    }

    override fun observeState(): Flow<LoginAction> = stateFlow

    override suspend fun startSignUp(authState: AuthState) {
        events.send(LoginAction.SignUp)
        authStates.emit(LoginAction.SignUp)
    }

    override suspend fun retry() {
        events.send(LoginAction.Retry)
        authStates.emit(LoginAction.Retry)
    }

    override suspend fun dismiss() {
        events.send(LoginAction.Dismiss)
        authStates.emit(LoginAction.Dismiss)
    }
}
