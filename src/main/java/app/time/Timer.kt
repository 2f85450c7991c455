package app.time

import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.TimeZone

/**
 * The device clock's time zone, behind an interface so order times can be tested in a fixed zone.
 */
interface Timer {
    fun getTimeZoneId(): String

    /** The current time in the given zone. */
    fun now(zoneId: String): ZonedDateTime = ZonedDateTime.now(ZoneId.of(zoneId))

    /** An ISO-8601 date-time with offset, as the order API writes them, seen in the given zone. */
    fun toLocalDateTime(isoDateTime: String, zoneId: String): ZonedDateTime =
        OffsetDateTime.parse(isoDateTime).atZoneSameInstant(ZoneId.of(zoneId))
}

/** The device's default time zone. */
class DefaultTimer : Timer {
    override fun getTimeZoneId(): String = TimeZone.getDefault().id
}
