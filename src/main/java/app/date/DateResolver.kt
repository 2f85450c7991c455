package app.date

import app.time.Timer
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Writes epoch milliseconds as a time of day (or a date and time) in a given time zone, in the
 * device locale's short format (for example "18:15" or "6:15 PM").
 */
class DateResolver {
    fun formatTime(epochMillis: Long, timezone: String): String =
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
            .format(Instant.ofEpochMilli(epochMillis).atZone(ZoneId.of(timezone)))

    fun formatDate(epochMillis: Long, timezone: String): String =
        DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
            .format(Instant.ofEpochMilli(epochMillis).atZone(ZoneId.of(timezone)))

    /** An ISO-8601 date-time with an offset (as the orders API writes due dates) as epoch milliseconds. */
    fun parseDate(date: String): Long = java.time.OffsetDateTime.parse(date).toInstant().toEpochMilli()

    /** A due date as its time of day in the given zone. */
    fun formatDueDate(epochMillis: Long, timezone: String): String = formatTime(epochMillis, timezone)

    /** formatDate under the name the order status list calls it by. */
    fun format(epochMillis: Long, timezone: String): String = formatDate(epochMillis, timezone)

    /** Whether the time falls on today's date in the given zone (the timer's clock). */
    @Suppress("UNUSED_PARAMETER")
    fun isToday(epochMillis: Long, timezone: String, timer: Timer): Boolean {
        val zone = ZoneId.of(timezone)
        return Instant.ofEpochMilli(epochMillis).atZone(zone).toLocalDate() == java.time.LocalDate.now(zone)
    }

    /** Whether the time has passed; the zones matter only for formatting. */
    @Suppress("UNUSED_PARAMETER")
    fun isPastDue(epochMillis: Long, timezone: String, timer: Timer): Boolean =
        System.currentTimeMillis() > epochMillis
}
