/*
 * Runs real activities under Robolectric and reads what reached the shadow AccessibilityManager or
 * Firebase. The first test turns accessibility on, opens the menu by deep link and waits for its
 * content. It then pauses and resumes the menu and steps the looper clock to time the focus event.
 * The second test uses the DeviceStart application from AppForegroundEventTest. It sets touch
 * exploration, a service list, captioning and font scale before the splash starts, then reads the
 * app_launch event. Every controller goes into opened, so end can close it before ending the
 * process.
 */
package designsystem

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.CaptioningManager
import android.widget.TextView
import backend.BackendServer
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.splash.ui.SplashActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import telemetry.AppForegroundEventTest
import telemetry.FirebaseEventsShadow
import java.time.Duration

// The accessibility helpers as the app uses them: the menu announces itself and moves the focus to its
// Up button; the launch event reports the device's accessibility settings.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class AccessibilityRoutedTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use fetches the service from the current application instead of keeping
     * one instance.
     */
    private val accessibility get() = app.getSystemService(AccessibilityManager::class.java)
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = BackendServer.shared().store().reset()

    @After
    fun end() {
        // Each close runs inside runCatching, so one failing close does not stop the rest or the
        // process teardown.
        opened.forEach { runCatching { it.close() } }
        LocalApplication.endProcess()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The accessibility events the shadow recorded as sent, filtered to one event type.
     */
    private fun sent(type: Int) = shadowOf(accessibility).sentAccessibilityEvents.filter { it.eventType == type }

    @Test
    fun theMenuAnnouncesItselfOnResumeAndFocusesItsUpButtonShortlyAfter() {
        shadowOf(accessibility).setEnabled(true)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=bella-napoli-islington"))
            .setPackage(app.packageName).putExtra("area_id", "N1 0PQ")
        val menu = Robolectric.buildActivity(MenuActivity::class.java, intent).also { opened += it }.setup()
        // Waits up to 100 rounds for the Pizzas category; each round advances six 17 ms frames and
        // then sleeps 100 ms. It does not fail on timeout, which leaves the failure to the
        // assertions below.
        for (i in 0 until 100) {
            repeat(6) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)) }
            if ("Pizzas" in texts(menu.get().window.decorView)) break
            Thread.sleep(100)
        }

        // One more simulated second lets the first resume's announcement and delayed focus finish,
        // so they are not counted below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // back from another screen: announced again, and the focus follows 600 ms later
        menu.pause().resume()
        // Counts focus events on ImageButton views, which this test treats as the Up button.
        val focusedUp = { sent(AccessibilityEvent.TYPE_VIEW_FOCUSED).count { it.className == "android.widget.ImageButton" } }
        // The baseline is taken after the resume, so only the delayed focus can raise the count.
        val before = focusedUp()
        assertEquals("Menu", sent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).last().text.joinToString())
        // After 500 ms there is still no new focus; 100 ms later there is exactly one, which
        // places the delay between 500 and 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(before, focusedUp())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(before + 1, focusedUp())
    }

    @Test
    @Config(application = AppForegroundEventTest.DeviceStart::class, shadows = [FirebaseEventsShadow::class])
    fun theLaunchEventReportsTheDevicesAccessibilitySettings() {
        FirebaseEventsShadow.logged.clear()
        shadowOf(accessibility).setTouchExplorationEnabled(true)
        shadowOf(accessibility).setEnabledAccessibilityServiceList(listOf(AccessibilityServiceInfo().apply {
            componentName = ComponentName("com.google.android.marvin.talkback", "com.android.switchaccess.SwitchAccessService")
        }))
        shadowOf(app.getSystemService(CaptioningManager::class.java)).setEnabled(true)
        // The font scale of 1.15 is above the default of 1.0, and the test expects the fontScale
        // parameter to read true.
        RuntimeEnvironment.setFontScale(1.15f)

        Robolectric.buildActivity(SplashActivity::class.java).also { opened += it }.setup()

        val launch = FirebaseEventsShadow.await("app_launch")
        // Reads each accessibility_<name> parameter as text, or null when it is missing, and
        // requires all four to be "true". The whole bundle serves as the failure message.
        val flags = listOf("captioning", "touchExploration", "talkback", "fontScale").map { launch.get("accessibility_$it")?.toString() }
        assertEquals(launch.toString(), listOf("true", "true", "true", "true"), flags)
    }
}
