package app.card.filter

import app.crashlog.CrashReporter
import com.google.gson.Gson
import contentcards.BrazeCard
import java.time.Clock
import java.time.LocalDateTime

/**
 * Filter class to check for a general schedule. Cards are only visible while their display
 * schedule is open at the current time.
 *
 * @param clock Clock object instance that shall provide the current device time.
 */
class ScheduleCardFilter(
    private val clock: Clock,
    private val gson: Gson,
    private val crashLogger: CrashReporter
) :
    CardFilter {

    /**
     * LocalDateTime.now(clock) uses the clock's zone, so the same instant can be open or closed
     * depending on the zone the clock carries.
     */
    override fun filter(card: BrazeCard): BrazeCard? {
        val schedule = card.getDisplayTimes(gson, crashLogger)
        val dateTime = LocalDateTime.now(clock)
        return if (schedule.isOpenAt(dateTime)) {
            card
        } else {
            null
        }
    }
}
