package offersandpush

import android.app.Application
import app.models.PushToken
import app.push.MessagingChannel
import app.push.PushTokenChannel
import com.google.firebase.messaging.RemoteMessage
import com.renvalio.notifications.JEFirebaseMessagingService
import com.renvalio.notifications.JeHuaweiPushKitService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The manifest's FCM and HMS services hand new tokens and data messages to the app's push channels.
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the extra instrumented package makes one): the push channels are process-wide
// objects, and the apps that earlier tests started still collect from theirs in this JVM.
@Config(application = Application::class, instrumentedPackages = ["app.push"])
class PushMessagingTest {
    @Test
    fun newTokensAndDataMessagesReachThePushChannels() = runBlocking {
        val service = Robolectric.buildService(JEFirebaseMessagingService::class.java).create().get()

        service.onNewToken("token-1")
        assertEquals(PushToken("token-1"), withTimeout(5000) { PushTokenChannel.subscribe().first() })

        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.example.com").addData("uri", "dispatcher://offers-list").build())
        assertEquals(mapOf("uri" to "dispatcher://offers-list"), withTimeout(5000) { MessagingChannel.subscribe().first() }.data)

        val hms = Robolectric.buildService(JeHuaweiPushKitService::class.java).create().get()
        hms.onNewToken("token-2")
        assertEquals(PushToken("token-2"), withTimeout(5000) { PushTokenChannel.subscribe().first() })
    }
}
