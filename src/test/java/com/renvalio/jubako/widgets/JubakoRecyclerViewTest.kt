/*
 * Checks how a horizontal JubakoRecyclerView decides whether to intercept a gesture. It sends a
 * DOWN followed by MOVE events and reads the return value of onInterceptTouchEvent. Distances are
 * multiples of the device's touch slop, so the expectations do not depend on screen density.
 */
package com.renvalio.jubako.widgets

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JubakoRecyclerViewTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * The touch slop in pixels: the distance a finger must travel before movement counts as a
     * drag.
     */
    private val slop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Down time and event time are both the current uptime and the meta state is 0, so only the
     * action and coordinates vary.
     */
    private fun event(action: Int, x: Float, y: Float) =
        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0)

    /**
     * No adapter is set; the horizontal layout manager alone decides which direction the list
     * scrolls.
     */
    private fun carousel() = JubakoRecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    @Test
    fun aHorizontalListTakesOnlyMovesThatAreMostlySideways() {
        val sideways = carousel()
        sideways.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100f, 100f))
        // A move of 3 slop sideways and 1 slop down is mostly horizontal, so it is intercepted and
        // starts a drag.
        assertTrue(sideways.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 100f + 3 * slop, 100f + slop)))
        assertTrue(sideways.scrollState == RecyclerView.SCROLL_STATE_DRAGGING)

        val upwards = carousel()
        upwards.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100f, 100f))
        // A move of 2 slop across and 3 slop down is mostly vertical, so it is refused.
        assertFalse(upwards.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 100f + 2 * slop, 100f + 3 * slop)))
        // A half-slop sideways move from the original down point is too short to be intercepted
        // either.
        assertFalse(upwards.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 100f + slop / 2, 100f)))
    }
}
