package session

import auth.account.AuthState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow

class ActionSourceImpl : ActionSource {

    /**
     * Buffered: actions wait there until collected; once the buffer is full, further actions are
     * dropped (nothing may collect it), so that a login or logout never waits on it.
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
        events.trySend(LoginAction.Start)
        authStates.emit(LoginAction.Start)
    }

    override fun observeState(): Flow<LoginAction> = stateFlow

    override suspend fun startSignUp(authState: AuthState) {
        events.trySend(LoginAction.SignUp)
        authStates.emit(LoginAction.SignUp)
    }

    override suspend fun retry() {
        events.trySend(LoginAction.Retry)
        authStates.emit(LoginAction.Retry)
    }

    override suspend fun dismiss() {
        events.trySend(LoginAction.Dismiss)
        authStates.emit(LoginAction.Dismiss)
    }
}
