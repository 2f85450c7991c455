/*
 * Opens the menu and home activities under Robolectric against a reset backend store, then asserts
 * widget state directly. waitFor pumps the main looper in frame-sized steps until a text appears,
 * and texts flattens the view tree to strings. Every controller goes into opened, so end closes
 * them before ending the process. The rating test reads the RatingBar's values, and the drag test
 * feeds hand-built MotionEvents straight to the feed's onInterceptTouchEvent.
 */
package designsystem

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import app.di5.AppComponent
import app.di5.ComponentHolder
import backend.BackendServer
import com.renvalio.home.HomeActivity
import com.renvalio.jubako.widgets.JubakoRecyclerView
import com.renvalio.menu.ui.MenuActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.time.Duration

// The design system's widgets on the screens that use them: the menu header's quarter rating bar, the home
// feed's Jubako list that leaves sideways drags to its carousels.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class DesignSystemRoutedTest {
    private val app = RuntimeEnvironment.getApplication()
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = BackendServer.shared().store().reset()

    @After
    fun end() {
        opened.forEach { runCatching { it.close() } }
        LocalApplication.endProcess()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Runs up to 100 rounds of six 17 ms frames plus a 100 ms sleep. It returns silently on
     * timeout, which leaves the failure to the next assertion. root is read again each round.
     */
    private fun waitFor(text: String, root: () -> View) {
        for (i in 0 until 100) {
            repeat(6) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)) }
            if (text in texts(root())) return
            Thread.sleep(100)
        }
    }

    @Test
    fun theMenuHeaderDrawsTheRatingToTheNearestQuarterStepAndKeepsTheExactValue() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=bella-napoli-islington"))
            .setPackage(app.packageName).putExtra("area_id", "N1 0PQ")
        val menu = Robolectric.buildActivity(MenuActivity::class.java, intent).also { opened += it }.setup().get()
        waitFor("Pizzas") { menu.window.decorView }

        // Bella Napoli is rated 4.6 in the stand-in's dynamic menu data: drawn as four and a half stars (45 of 50 tenths)
        val rating = menu.findViewById<RatingBar>(com.renvalio.menu.R.id.ratingBar)
        // The bar is filled only after the menu data arrives, so the test polls until the rating
        // is above zero.
        for (i in 0 until 100) {
            if (rating.rating > 0f) break
            repeat(6) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)) }
            Thread.sleep(100)
        }
        // 4.6 lies 0.1 from 4.5 and 0.15 from 4.75, so the nearest quarter is 4.5, which is 45
        // when progress counts tenths of a star. The rating itself still reads back as 4.6.
        assertEquals(4.6f, rating.rating, 0.001f)
        assertEquals(45, rating.progress)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun theHomeFeedLeavesAMostlySidewaysDragToItsCarouselsAndTakesAVerticalOne() {
        // The address goes through the app component so that home starts with a delivery address
        // already selected.
        val addresses = (app as ComponentHolder<AppComponent>).component.savedAddressRepository
        addresses.addAddress(null, "14 Upper Street", "", "", "London", "N1 0PQ", 51.537, -0.1035) {}
        // addAddress finishes asynchronously, so the test waits up to 5 s of real time for the
        // address to be selected. It carries on even if it never is.
        val deadline = System.currentTimeMillis() + 5_000
        while (addresses.getSelectedAddress()?.postcode != "N1 0PQ" && System.currentTimeMillis() < deadline) Thread.sleep(10)
        val home = Robolectric.buildActivity(HomeActivity::class.java).also { opened += it }.setup().get()
        waitFor("Pizza") { home.window.decorView }

        val feed = home.findViewById<JubakoRecyclerView>(com.renvalio.home.R.id.recyclerView)
        // Drag distances are multiples of the device's touch slop, so both cases stay past the
        // slop at any density.
        val slop = ViewConfiguration.get(home).scaledTouchSlop.toFloat()
        fun touch(action: Int, x: Float, y: Float) =
            MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0)

        // past the slop on both axes, more sideways than down: a plain vertical list would take it
        feed.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 100f, 100f))
        // Case 1 moves 3 slop sideways and 2 slop down, mostly sideways, and the feed must not
        // intercept it.
        assertFalse(feed.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 100f + 3 * slop, 100f + 2 * slop)))
        // A fresh DOWN resets the start point before the second gesture.
        feed.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 100f, 100f))
        // Case 2 moves 1 slop sideways and 3 slop down, mostly vertical, and the feed intercepts
        // it to scroll.
        assertTrue(feed.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 100f + slop, 100f + 3 * slop)))
    }
}
