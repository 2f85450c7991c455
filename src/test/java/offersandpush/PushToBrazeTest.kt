package offersandpush

import android.app.NotificationManager
import android.os.Looper
import com.braze.Braze
import com.braze.push.BrazePushReceiver
import com.google.firebase.messaging.RemoteMessage
import com.renvalio.notifications.JEFirebaseMessagingService
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// System push → the manifest's FCM service → PushData on the push channels → the started app's Braze
// step, which hands Braze's own pushes to Braze's push receiver (the stand-in keeps them).
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the extra instrumented packages make one): the push channels are process-wide
// objects, and the apps that other tests started keep collecting from them.
@Config(application = LocalApplication::class, instrumentedPackages = ["app.push", "app.braze"])
class PushToBrazeTest {
    private val braze = Braze.getInstance(RuntimeEnvironment.getApplication())

    @After
    fun end() = LocalApplication.endProcess()

    // The start-up's Braze step waits for a turn of the main looper (its lifecycle observer).
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun brazePushesAndTokensReachBrazeAndOtherPushesDoNot() {
        val service = Robolectric.buildService(JEFirebaseMessagingService::class.java).create().get()

        service.onNewToken("fcm-token-7")
        waitFor { braze.registeredPushToken == "fcm-token-7" }
        assertEquals("fcm-token-7", braze.registeredPushToken)
        // The start-up configured Braze from the app's environment and made the notification channels.
        val config = Braze.getConfiguration()!!
        assertEquals("local-braze-api-key", config.apiKey)
        assertEquals("100000000000", config.firebaseCloudMessagingSenderIdKey)
        assertEquals("ic_launcher", config.smallNotificationIcon)
        assertEquals("General", RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java).getNotificationChannel("default").name)

        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.example.com").addData("uri", "dispatcher://orders").build())
        service.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.example.com").addData("_ab", "true").addData("uri", "dispatcher://offers-list").build()
        )
        waitFor { BrazePushReceiver.getHandledIntents().isNotEmpty() }

        assertEquals(listOf("dispatcher://offers-list"), BrazePushReceiver.getHandledIntents().map { it.getStringExtra("uri") })
    }
}
