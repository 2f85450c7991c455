/*
 * Formats the current moment from the system clock and default zone as an ISO-8601 offset
 * date-time string.
 */
package app.clock

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import app.datetime.DateFormatter

class TimestampProvider() {
    fun currentTimestamp(): String = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(OffsetDateTime.now())

    val deviceId: String get() = DateFormatter.currentDate()
}
