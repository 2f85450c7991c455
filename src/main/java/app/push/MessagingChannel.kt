package app.push

import app.models.PushData
import app.notifications3.logAndReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext

/**
 * Bus used to pass push messages to subscribers.
 */
internal object MessagingChannel {

    /**
     * Buffered, so post suspends only once the buffer is full; with several collectors each
     * message reaches just one of them.
     */
    val channel: Channel<PushData> = Channel(Channel.BUFFERED)

    /**
     * Pass a new push message.
     *
     * @param message plain push message model.
     */
    suspend fun post(
        message: PushData,
    ) {
        withContext(Dispatchers.IO) {
            channel.send(message)
        }
    }

    /**
     * Subscribe to push messages.
     */
    fun subscribe(): Flow<PushData> =
        channel.receiveAsFlow()
            .logAndReturn {
                "Opening new subscription to listen for push messages"
            }

}
