/*
 * Covers the accessibility extensions: Fragment.announceForAccessibility,
 * Toolbar.findNavigationButton and PostcodeNormalizer. The announcement tests enable or disable
 * the shadow AccessibilityManager and inspect the events it recorded. The delayed focus is checked
 * by advancing the main looper clock.
 */
package app.accessibility

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccessibilityHelpersTest {

    private fun activityWithFragment(): Pair<AppCompatActivity, Fragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment synchronously, so it is attached to the activity before
        // any announcement is made.
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        return activity to fragment
    }

    @Test
    fun announcementIsSentAndTheViewGetsFocusShortlyAfter() {
        val (activity, fragment) = activityWithFragment()
        val manager = activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        shadowOf(manager).setEnabled(true)
        val focused = mutableListOf<Int>()
        // Records each event type the view sends for itself, so the focus step can be observed.
        val view = object : TextView(activity) {
            override fun sendAccessibilityEvent(eventType: Int) { focused += eventType }
        }
        activity.setContentView(view)
        // Drops events raised while the view was being attached, so only events caused by the
        // announcement are counted.
        focused.clear()

        fragment.announceForAccessibility("Basket updated", view)

        // The announcement goes out as a window-state-changed event whose only text is the
        // message.
        val sent = shadowOf(manager).sentAccessibilityEvents.last()
        assertEquals(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, sent.eventType)
        assertEquals("Basket updated", sent.text.single().toString())
        // Focus is not requested at once. Only after 600 ms of looper time has the view sent
        // exactly one TYPE_VIEW_FOCUSED.
        assertTrue(focused.isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(listOf(AccessibilityEvent.TYPE_VIEW_FOCUSED), focused)
    }

    @Test
    fun nothingIsAnnouncedWhileAccessibilityIsOff() {
        val (activity, fragment) = activityWithFragment()
        val manager = activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        shadowOf(manager).setEnabled(false)

        // A null view is accepted. With accessibility off, no event is sent.
        fragment.announceForAccessibility("Basket updated", null)

        assertTrue(shadowOf(manager).sentAccessibilityEvents.isEmpty())
    }

    @Test
    fun navigationButtonIsTheToolbarsLastImageButton() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val toolbar = Toolbar(activity)
        // A fresh toolbar has no ImageButton child, so the lookup returns null.
        assertNull(toolbar.findNavigationButton())

        val first = ImageButton(activity)
        val last = ImageButton(activity)
        toolbar.addView(first)
        toolbar.addView(Button(activity))
        toolbar.addView(last)

        // Of two ImageButtons with a Button between them, the one added last is returned.
        assertSame(last, toolbar.findNavigationButton())
    }

    @Test
    fun postcodesAreNormalisedToTheLastCapturedGroup() {
        // The first pattern's group captures the outcode, and the second splits letters from
        // digits for the district.
        val normalizer = PostcodeNormalizer("([A-Z]{1,2}\\d{1,2}) ?\\d[A-Z]{2}", "([A-Z]+)(\\d+)")

        // "SW1 2AB" yields its captured outcode "SW1", and "AB12" yields its last group "12".
        assertEquals("SW1", normalizer.normalizeOutcode("SW1 2AB"))
        assertEquals("12", normalizer.normalizeDistrict("AB12"))
        // Lower-case "sw1" does not match the upper-case pattern and is returned unchanged.
        assertEquals("sw1", normalizer.normalizeOutcode("sw1"))
    }
}
