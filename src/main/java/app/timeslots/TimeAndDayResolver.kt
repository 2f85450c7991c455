/*
 * Answers day and time questions for one fixed moment. The clock is read once at construction, so
 * every call on an instance sees the same instant, converted into whichever zone id is passed.
 * Zone strings must be valid ZoneId ids, and time strings must parse as LocalTime.
 */
package app.timeslots

import app.time.TimeUtils.getDayOfWeekIndex
import app.time.TimeUtils.getFormattedDayOfWeek
import java.time.Clock
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

class TimeAndDayResolver(clock: Clock) {

  private val instant = clock.instant()
  private val epochMillis: Long = instant.toEpochMilli()

  fun getDayName(timeZone: String) =
      when (LocalDateTime.ofInstant(instant, ZoneId.of(timeZone)).dayOfWeek) {
        DayOfWeek.MONDAY -> "Monday"
        DayOfWeek.TUESDAY -> "Tuesday"
        DayOfWeek.WEDNESDAY -> "Wednesday"
        DayOfWeek.THURSDAY -> "Thursday"
        DayOfWeek.FRIDAY -> "Friday"
        DayOfWeek.SATURDAY -> "Saturday"
        DayOfWeek.SUNDAY -> "Sunday"
      }

  fun getLocalTime(timeZone: String): LocalTime =
      LocalDateTime.ofInstant(instant, ZoneId.of(timeZone)).toLocalTime()

  /**
   * Both ends are inclusive: with a window of 09:00 to 17:00, both 09:00 and 17:00 are in range.
   */
  fun isWithinRange(targetTime: LocalTime, startTime: String, endTime: String): Boolean {
    return targetTime.isAtOrAfter(startTime) && targetTime.isAtOrBefore(endTime)
  }

  private fun LocalTime.isAtOrAfter(startTime: String): Boolean {
    val startTimeLocal = LocalTime.parse(startTime)
    return this == startTimeLocal || this.isAfter(startTimeLocal)
  }

  private fun LocalTime.isAtOrBefore(startTime: String): Boolean {
    val endTimeLocal = LocalTime.parse(startTime)
    return this == endTimeLocal || this.isBefore(endTimeLocal)
  }

  fun getDayNameAfter(dayOffset: Int): String {
    // Adds the offset to the stored instant's day index. With index 5 and offset 2, the sum 7 is
    // kept; with offset 3, it becomes 8 % 7 = 1.
    val dayOfWeek = getDayOfWeekIndex(epochMillis)
    val nextDayOfWeek = dayOfWeek + dayOffset
    // Wraps the day index back into the 1..7 range
    val offsetDay = if (nextDayOfWeek == 7) 7 else nextDayOfWeek % 7
    return getFormattedDayOfWeek(offsetDay)
  }
}
