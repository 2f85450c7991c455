/*
 * Finds delivery time slots in a list of weekly schedules, using the current day and time from
 * TimeAndDayResolver. findOpenTimeSlot returns the first window today that contains the current
 * time. findPreorderTimeSlot returns the first window today that has not started yet.
 * findNextAvailableSlot returns the first schedule on one of the following days. Each returns
 * ScheduleLookup.NotFound when nothing matches.
 */
package app.timeslots

import app.deals.model.Schedule
import app.deals.model.TimeWindow
import app.schedule.ScheduleLookup
import java.time.LocalTime

class DeliverySlotFinder(private val timeAndDayResolver: TimeAndDayResolver) {

  /**
   * Schedules are searched in list order, and the first schedule with a matching window wins. The
   * result reports the window's start, not the current time.
   */
  fun findOpenTimeSlot(schedules: List<Schedule>, timeZone: String): ScheduleLookup {
    return schedules
        .mapNotNull { schedule ->
          findOpenSlot(schedule, timeZone)?.let { timeWindow ->
            ScheduleLookup.Found(
                timeWindow.start,
                schedule.dayOfWeek,
                schedule.baseWorkingTimeMinutes,
                isSameDay = false)
          }
        }
        .firstOrNull() ?: ScheduleLookup.NotFound
  }

  fun findPreorderTimeSlot(schedules: List<Schedule>, timeZone: String): ScheduleLookup {
    return schedules
        .mapNotNull { schedule ->
          findPreorderSlot(schedule, timeZone)?.let { timeWindow ->
            ScheduleLookup.Found(
                timeWindow.start,
                schedule.dayOfWeek,
                schedule.baseWorkingTimeMinutes,
                isSameDay = true)
          }
        }
        .firstOrNull() ?: ScheduleLookup.NotFound
  }

  private fun findOpenSlot(schedule: Schedule, timeZone: String): TimeWindow? {
    return schedule.times.firstOrNull { timeWindow ->
      schedule.dayOfWeek == timeAndDayResolver.getDayName(timeZone) &&
          timeAndDayResolver.isWithinRange(
              timeAndDayResolver.getLocalTime(timeZone), timeWindow.start, timeWindow.end)
    }
  }

  /**
   * A window qualifies only if it has not started yet. At 11:30, a window starting at 12:00
   * matches, while one starting at 11:00 does not, even if it is still open.
   */
  private fun findPreorderSlot(schedule: Schedule, timeZone: String): TimeWindow? {
    return schedule.times.firstOrNull { timeWindow ->
      schedule.dayOfWeek == timeAndDayResolver.getDayName(timeZone) &&
          timeAndDayResolver.getLocalTime(timeZone).isTimeBefore(timeWindow.start)
    }
  }

  private fun LocalTime.isTimeBefore(start: String): Boolean {
    val startTime = LocalTime.parse(start)
    return isBefore(startTime)
  }

  fun findNextAvailableSlot(schedules: List<Schedule>): ScheduleLookup {
    var dayOffset = 1

    // Looks ahead day by day, up to six days, for the first day that has a schedule
    while (true) {
      val nextDaySchedules =
          schedules.filter { it.dayOfWeek == timeAndDayResolver.getDayNameAfter(dayOffset) }

      val nextSlot =
          nextDaySchedules
              .map { schedule ->
                ScheduleLookup.Found(
                    schedule.times[0].start,
                    schedule.dayOfWeek,
                    schedule.baseWorkingTimeMinutes,
                    isSameDay = false)
              }
              .firstOrNull()

      if (nextSlot != null) {
        return nextSlot
      }

      // The offset is raised before the check, so offsets 1 through 6 are tried. Today's weekday
      // is never searched here.
      if (++dayOffset > 6) {
        return ScheduleLookup.NotFound
      }
    }
  }
}
