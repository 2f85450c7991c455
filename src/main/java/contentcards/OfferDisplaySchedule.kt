/*
 * Holds the time windows in which an offer may show. It keeps lists per weekday plus one fallback
 * range for any day; addRange fills them and isOpenAt queries them.
 */
package contentcards

import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.LocalTime

class OfferDisplaySchedule {

    private val rangesByDay = mutableMapOf<DayOfWeek, MutableList<OfferDisplayRange>>().withDefault { mutableListOf() }
    private var defaultRange: OfferDisplayRange? = null

    fun addRange(day: DayOfWeek?, start: LocalTime, end: LocalTime) {
        val range = OfferDisplayRange(start, end)
        when (day) {
            // A null day sets the fallback range, and a later one overwrites an earlier one.
            null -> defaultRange = range
            else -> rangesByDay.appendValue(day, range)
        }
    }

    // Without any configured range the offer is always shown
    fun isOpenAt(now: LocalDateTime): Boolean {
        // The day's own ranges and the fallback are both tried. Monday 10:00–12:00 plus a fallback
        // of 18:00–20:00 is open on Monday at 11:00 and at 19:00.
        return rangesByDay[now.dayOfWeek]?.any { it.isWithin(now) } == true
            || defaultRange?.isWithin(now) == true
            || (defaultRange == null && rangesByDay.isEmpty())
    }

}
