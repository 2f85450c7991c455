/*
 * Exposes today's day name and the current local time, formatted as an HH:mm:ss string such as
 * 09:05:00, taken from TimeAndDayResolver.
 */
package app.timeslots

import java.time.format.DateTimeFormatter

class TimeAndDayFormatter(private val timeAndDayOfWeekResolver: TimeAndDayResolver) {

  private val timePattern = DateTimeFormatter.ofPattern("HH:mm:ss")

  fun getDayName(timeZone: String) = timeAndDayOfWeekResolver.getDayName(timeZone)

  fun getTimeOfDay(timeZone: String): String =
      timeAndDayOfWeekResolver.getLocalTime(timeZone).format(timePattern)
}
