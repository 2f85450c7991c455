/*
 * Tests the slot rules of `DeliverySlotFinder` against a clock fixed at Wednesday noon UTC.
 * Schedules are given as day name, time windows and 30. The open slot is today's window that
 * contains now. The preorder slot is today's later window, and the next available slot is looked
 * for on the following days only. A final test maps a fulfilment-times response into display
 * slots, thinning times closer than the 30-minute band.
 */
package app.timeslots

import android.app.Application
import app.checkout.response.ResponseGetFulfilmentTimeSlots
import app.checkout3.toDisplayFulfilmentTimeSlots
import app.deals.model.Schedule
import app.deals.model.TimeWindow
import app.schedule.ScheduleLookup
import com.google.gson.Gson
import money.CurrencyService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeSlotRulesTest {
    // Wednesday 16 December 2026, 12:00 in London
    private val finder = DeliverySlotFinder(TimeAndDayResolver(Clock.fixed(Instant.parse("2026-12-16T12:00:00Z"), ZoneOffset.UTC)))

    /**
     * The 30 passed to `Schedule` reappears as the third field of each expected `Found`.
     */
    private fun schedule(day: String, vararg windows: Pair<String, String>) =
        Schedule(day, windows.map { TimeWindow(it.first, it.second) }, 30)

    @Test
    fun openSlotIsTodaysWindowAroundNowAndPreorderIsTodaysLaterWindow() {
        val schedules = listOf(schedule("Wednesday", "08:00" to "10:00", "11:30" to "14:00", "17:00" to "22:00"))

        // At 12:00 only 11:30–14:00 contains now (London matches UTC in winter), so that window
        // opens and preorder is false.
        assertEquals(ScheduleLookup.Found("11:30", "Wednesday", 30, false), finder.findOpenTimeSlot(schedules, "Europe/London"))
        // The next window today, 17:00, is the preorder slot, and its flag is true.
        assertEquals(ScheduleLookup.Found("17:00", "Wednesday", 30, true), finder.findPreorderTimeSlot(schedules, "Europe/London"))
        // 12:01–14:00 has not started at 12:00, so nothing is open.
        assertEquals(ScheduleLookup.NotFound, finder.findOpenTimeSlot(listOf(schedule("Wednesday", "12:01" to "14:00")), "Europe/London"))
    }

    @Test
    fun nextAvailableSlotSkipsTodayAndLooksAtMostSixDaysAhead() {
        val schedules = listOf(schedule("Wednesday", "11:00" to "23:00"), schedule("Friday", "16:00" to "22:00"))

        // Today's Wednesday window is open but skipped, and Friday 16:00 is the next day with a
        // window.
        assertEquals(ScheduleLookup.Found("16:00", "Friday", 30, false), finder.findNextAvailableSlot(schedules))
        // The next Wednesday is seven days ahead, one past the six-day limit, so nothing is found.
        assertEquals(ScheduleLookup.NotFound, finder.findNextAvailableSlot(listOf(schedule("Wednesday", "11:00" to "23:00"))))
    }

    @Test
    fun offeredTimesCloserThanTheBandAreDroppedAndTheFirstIsAsap() {
        val response = Gson().fromJson(
            """{"FirstIsAsap":true,"Times":["2026-12-16T12:05:00Z","2026-12-16T12:15:00Z","2026-12-16T12:30:00Z","2026-12-16T12:45:00Z","2026-12-16T13:00:00Z"]}""",
            ResponseGetFulfilmentTimeSlots::class.java
        )

        // 30 is the band in minutes, and true lets the first time become ASAP.
        val slots = response.toDisplayFulfilmentTimeSlots(CurrencyService(RuntimeEnvironment.getApplication().resources), 30, true)

        // 12:05 is the ASAP entry, and 12:15 stays although it is only 10 minutes later. 12:30 is
        // dropped, being 15 minutes after 12:15, and 12:45 stays, being 30 minutes after. 13:00 is
        // dropped, being 15 minutes after 12:45.
        assertEquals(
            listOf("2026-12-16T12:05:00Z", "2026-12-16T12:15:00Z", "2026-12-16T12:45:00Z"),
            slots.times.map { it.rawTime }
        )
        // Only the first kept time is labelled ASAP; its `rawTime` is kept unchanged.
        assertEquals("ASAP", slots.times.first().formattedTime)
    }
}
