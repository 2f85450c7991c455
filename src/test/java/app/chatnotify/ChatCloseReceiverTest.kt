/*
 * Checks that the chat close receiver acts only on the close-activity broadcast, calling its
 * listener and cancelling the posted notification, and that it refuses a null listener.
 */
package app.chatnotify

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The "End chat" notification action: its broadcast closes the chat and removes the notification.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatCloseReceiverTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun theEndChatActionClosesTheChatAndCancelsTheNotificationWhileOtherActionsAreIgnored() {
        var closed = 0
        // Posted under the id the receiver cancels, so the drop to zero below shows the cancel.
        manager.notify(589137513, Notification())
        val receiver = ChatCloseReceiver { closed++ }

        // An unrelated action leaves both the listener count and the notification untouched.
        receiver.onReceive(context, Intent("com.renvalio.helpcentre.OTHER"))
        assertEquals(0, closed)
        assertEquals(1, shadowOf(manager).allNotifications.size)

        receiver.onReceive(context, Intent("com.renvalio.helpcentre.CLOSE_ACTIVITY"))
        assertEquals(1, closed)
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }

    @Test(expected = IllegalArgumentException::class)
    fun aReceiverNeedsAListener() {
        ChatCloseReceiver(null)
    }
}
