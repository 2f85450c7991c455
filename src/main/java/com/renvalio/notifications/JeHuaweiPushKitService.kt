package com.renvalio.notifications

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import app.coroutines.AppScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.notifications3.logAndReturn
import app.models.PushToken
import app.push.MessagingChannel
import app.push.PushTokenChannel
import app.push.toPushData

//
// Huawei Push integration
//

/**
 * Handles the messages received from the Huawei Push Kit service
 */
internal class JeHuaweiPushKitService : HmsMessageService(), CoroutineScope by AppScope {

    /**
     * Called when a message is received
     */
    override fun onMessageReceived(message: RemoteMessage?) {
        super.onMessageReceived(message)
        logAndReturn { "[HMS] New notification received: $message" }
        // A null message is still logged above but goes no further.
        message ?: return
        // Mapping and posting run in a coroutine on AppScope, so this callback returns before the
        // message reaches MessagingChannel.
        launch {
            val mappedMessage = message.toPushData().logAndReturn { "[HMS] Mapped the remote message to $it" }
            MessagingChannel.post(mappedMessage).logAndReturn { "[HMS] Message forwarded to the channel" }
        }
    }

    /**
     * Called when a new push token is received
     */
    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        logAndReturn { "[HMS] New token push token received: $token" }
        // A null token is logged but never posted.
        token ?: return
        launch {
            val pushToken = PushToken(token)
            PushTokenChannel.post(pushToken)
        }
    }
}
