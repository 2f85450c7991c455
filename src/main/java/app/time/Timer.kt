package app.time

import java.util.TimeZone

/**
 * The device clock's time zone, behind an interface so order times can be tested in a fixed zone.
 */
interface Timer {
    fun getTimeZoneId(): String
}

/** The device's default time zone. */
class DefaultTimer : Timer {
    override fun getTimeZoneId(): String = TimeZone.getDefault().id
}
