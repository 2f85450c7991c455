/*
 * Receives Firebase push callbacks and passes them to app-wide channels. Each incoming message is
 * converted with toPushData, logged, and posted to MessagingChannel. Each new token is wrapped in
 * PushToken and posted to PushTokenChannel. Both callbacks return right after launching, so
 * posting happens asynchronously in AppScope's context.
 */
package com.renvalio.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.coroutines.AppScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.notifications3.logAndReturn
import app.models.PushToken
import app.push.MessagingChannel
import app.push.PushTokenChannel
import app.push.toPushData

internal class JEFirebaseMessagingService : FirebaseMessagingService(), CoroutineScope {
    private val coroutineScope = AppScope.instance
    /**
     * Delegating coroutineContext lets the plain launch calls below run in AppScope's context.
     */
    override val coroutineContext by coroutineScope::coroutineContext

    override fun onMessageReceived(message: RemoteMessage) {
        logAndReturn { "New notification received: $message" }
        // Mapping and posting happen inside the coroutine, so a slow channel does not block the
        // callback.
        launch {
            message.toPushData()
                .logAndReturn { "Mapped the remote message to $it" }
                .let { MessagingChannel.post(it) }
                .logAndReturn { "Message forwarded to the channel" }
        }
    }

    override fun onNewToken(token: String) {
        logAndReturn { "New token push token received" }
        launch {
            PushTokenChannel.post(PushToken(token))
        }
    }
}
