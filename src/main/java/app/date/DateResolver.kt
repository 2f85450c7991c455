package app.date

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Writes epoch milliseconds as a time of day in a given time zone, in the device locale's short
 * time format (for example "18:15" or "6:15 PM").
 */
class DateResolver {
    fun formatTime(epochMillis: Long, timezone: String): String =
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
            .format(Instant.ofEpochMilli(epochMillis).atZone(ZoneId.of(timezone)))
}
