package p14

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The manifest's LocaleChangedReceiver re-creates the notification channels when the locale changes.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocaleChangedReceiverTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)

    private fun broadcast(action: String) {
        app.sendBroadcast(Intent(action).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun localeChangeCreatesTheDefaultChannelsAndOtherBroadcastsDoNot() {
        broadcast(Intent.ACTION_TIMEZONE_CHANGED)
        assertNull(manager.getNotificationChannel("default"))

        broadcast(Intent.ACTION_LOCALE_CHANGED)
        assertEquals("General", manager.getNotificationChannel("default").name)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("chat").importance)
    }
}
