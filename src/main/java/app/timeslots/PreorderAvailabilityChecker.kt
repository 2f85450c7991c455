/*
 * Reports whether pre-ordering is on right now. The result is true when any entry for today's day
 * name has a time window containing the current local time in the given zone, with both ends
 * included.
 */
package app.timeslots

import app.deals.model.PreorderEnabledTime
import app.deals.model.TimeWindow

class PreorderAvailabilityChecker(private val timeAndDayResolver: TimeAndDayResolver) {

  fun isPreorderEnabled(
    preorderEnabledTimes: List<PreorderEnabledTime>,
    timeZone: String,
  ): Boolean = preorderEnabledTimes
      .filter { it.dayOfWeek == timeAndDayResolver.getDayName(timeZone) }
      .filter { it.windows.hasOpenSlot(timeZone) }
      .isNotEmpty()

  private fun List<TimeWindow>.hasOpenSlot(timeZone: String): Boolean =
      filter {
        timeAndDayResolver.isWithinRange(timeAndDayResolver.getLocalTime(timeZone), it.start, it.end)
      }.isNotEmpty()
}
