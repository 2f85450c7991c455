/*
 * Lays out a real RecyclerView in a Robolectric activity and asks SpacingItemDecoration for each
 * item's offsets. It checks how edge and inner spacing are shared in a two-column grid with a
 * full-width first row. The crash reporter ignores every call except recordException, whose
 * arguments land in recorded. Tests can then assert that a bad position is reported and that a
 * normal layout reports nothing.
 */
package app.spacing

import android.app.Application
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.crashlog.CrashReporter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpacingItemDecorationTest {

    private val recorded = mutableListOf<Throwable?>()
    private val crashLogger = object : CrashReporter {
        override fun setUserId(id: String) {}
        override fun setCustomKey(key: CrashReporter.CrashReporterKey, value: Any?) {}
        override fun initialise(isDebug: Boolean, simpleCountryCode: String) {}
        override fun logDebug(tag: String, message: String?) {}
        override fun logWarning(tag: String, message: String?) {}
        override fun recordException(throwable: Throwable?) { recorded += throwable }
        override fun log(message: String?) {}
        override fun logMessage(message: String?) {}
    }

    /** A two-column grid whose first item spans the full width, then four single cells. */
    private fun grid(itemCount: Int): RecyclerView {
        // The activity is fully set up and the looper idled after setContentView, so the list has
        // laid out its items before findViewByPosition is called.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = GridLayoutManager(activity, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Position 0 takes both spans, so positions 1 and 2 form the second row and 3 and
                // 4 the third.
                override fun getSpanSize(position: Int) = if (position == 0) 2 else 1
            }
        }
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = itemCount
            // Each item is at least 10 pixels tall, so all rows fit within the 800-pixel-high list
            // and every position gets a view.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 10 }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        activity.setContentView(FrameLayout(activity).apply { addView(list, 400, 800) })
        shadowOf(Looper.getMainLooper()).idle()
        return list
    }

    /**
     * The position must have an attached view or the !! throws; a fresh RecyclerView.State is
     * passed because only the decoration's own result is checked.
     */
    private fun offsets(list: RecyclerView, decoration: SpacingItemDecoration, position: Int) =
        Rect().also { decoration.getItemOffsets(it, list.layoutManager!!.findViewByPosition(position)!!, list, RecyclerView.State()) }

    @Test
    fun outerEdgesGetEdgeSpacingAndNeighboursInnerSpacing() {
        val list = grid(5)
        val decoration = SpacingItemDecoration(list.resources, crashLogger, edgeSpacing = 16, innerSpacing = 8, spanCount = 2)

        // Rect holds left, top, right, bottom. The header touches the top and both sides, so it
        // gets 16 there and 8 below. Position 1 sits in the left column, so its left is 16 and its
        // right 8, while position 4 is bottom-right and gets 16 on the right and bottom.
        assertEquals(Rect(16, 16, 16, 8), offsets(list, decoration, 0))
        assertEquals(Rect(16, 8, 8, 8), offsets(list, decoration, 1))
        assertEquals(Rect(8, 8, 16, 8), offsets(list, decoration, 2))
        assertEquals(Rect(8, 8, 16, 16), offsets(list, decoration, 4))
        assertTrue(recorded.isEmpty())
    }

    @Test
    fun aPositionOutsideTheAdapterIsReportedAndGetsNoPlace() {
        val list = grid(3)

        // Position 7 lies past the three items, so the helper returns EMPTY and records exactly
        // one IllegalStateException.
        val info = SpacingItemDecoration.getItemPositionInfo(list, 7, 1, crashLogger)

        assertEquals(SpacingItemDecoration.ItemPositionInfo.EMPTY, info)
        assertTrue(recorded.single() is IllegalStateException)
    }
}
