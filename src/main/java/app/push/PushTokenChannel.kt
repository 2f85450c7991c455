package app.push

import app.models.PushToken
import app.notifications3.logAndReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext

/**
 * Bus used to pass push tokens to subscribers.
 */
object PushTokenChannel {

    /**
     * Conflated, so send never suspends and only the newest unread token is kept; a slow
     * subscriber skips stale tokens.
     */
    private val channel: Channel<PushToken> = Channel(Channel.CONFLATED)

    /**
     * Pass a new push token.
     *
     * @param value push token.
     */
    suspend fun post(
        value: PushToken,
    ) {
        withContext(Dispatchers.IO) {
            channel.send(value)
        }
    }

    /**
     * Subscribe to push tokens updates.
     */
    fun subscribe(): Flow<PushToken> =
        channel.receiveAsFlow()
            .logAndReturn {
                "Opening new subscription to listen for push token changes"
            }

}
