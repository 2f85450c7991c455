/*
 * Renders OpeningTimesFragment into a bare FragmentActivity and reads each row of the
 * OpeningTimesLayout back as a pair of day text and time text. The input holds one open day with
 * two ranges and one closed day with no ranges. The test compares the whole list of pairs, so row
 * order, day names and the exact time text all matter.
 */
package com.renvalio.restaurantinfo.ui

import android.app.Application
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.renvalio.restaurantinfo.R
import com.renvalio.restaurantinfo.model.DisplayDailyOpeningInfo
import com.renvalio.restaurantinfo.model.DisplayOpeningTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Restaurant info's opening-times page: one row a day, the day named from the weekdays array, the
// ranges on one line, "Closed" on a closed day.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpeningTimesFragmentTest {

    @Test
    fun eachDayShowsItsRangesOrClosed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // "monday" is lower-case in the input but expected as "Monday", so the shown name is not
        // copied straight from this string.
        val days = listOf(
            DisplayDailyOpeningInfo("monday", listOf(DisplayOpeningTime("11:00", "14:00"), DisplayOpeningTime("17:00", "22:00")), isCurrentDay = true, isClosed = false),
            DisplayDailyOpeningInfo("Tuesday", emptyList(), isCurrentDay = false, isClosed = true)
        )
        // commitNow builds the fragment's views right away, so the findViewById below can find the
        // layout.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, OpeningTimesFragment.newInstance(days)).commitNow()

        val layout = activity.findViewById<OpeningTimesLayout>(R.id.openingTimesLayout)
        val rows = (0 until layout.childCount).map { i ->
            val row = layout.getChildAt(i)
            row.findViewById<TextView>(R.id.key).text.toString() to row.findViewById<TextView>(R.id.time).text.toString()
        }
        // The two ranges share one line, separated by a fixed run of spaces; that exact spacing is
        // part of the expected text.
        assertEquals(listOf("Monday" to "11:00 - 14:00       17:00 - 22:00", "Tuesday" to "Closed"), rows)
    }
}
