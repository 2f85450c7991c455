/*
 * Sends broadcasts to this app's manifest receivers and reads back the notification channels. A
 * locale change creates the "default" and "chat" channels, a time zone change creates none, and
 * below Android O the receiver creates nothing and disables its own component.
 */
package offersandpush

import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.renvalio.notifications.broadcast.LocaleChangedReceiver
import org.robolectric.util.ReflectionHelpers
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

    /**
     * setPackage limits delivery to this app, and idling the main looper runs the receiver before
     * the caller asserts.
     */
    private fun broadcast(action: String) {
        app.sendBroadcast(Intent(action).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun localeChangeCreatesTheDefaultChannelsAndOtherBroadcastsDoNot() {
        // Sent first, so the missing channel shows that not every broadcast creates channels.
        broadcast(Intent.ACTION_TIMEZONE_CHANGED)
        assertNull(manager.getNotificationChannel("default"))

        broadcast(Intent.ACTION_LOCALE_CHANGED)
        assertEquals("General", manager.getNotificationChannel("default").name)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("chat").importance)
    }

    @Test
    fun belowAndroidOTheReceiverTurnsItselfOff() {
        val sdk = Build.VERSION.SDK_INT
        // N_MR1 is API 25, one below O; the real value is restored in finally even if the
        // broadcast throws, so later code sees the true level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.N_MR1)
        try {
            broadcast(Intent.ACTION_LOCALE_CHANGED)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        assertNull(manager.getNotificationChannel("default"))
        val receiver = ComponentName(app, LocaleChangedReceiver::class.java)
        // The receiver leaves its component disabled, so later locale changes do not reach it.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.packageManager.getComponentEnabledSetting(receiver))
    }
}
