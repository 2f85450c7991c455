package app.time

import java.text.DateFormatSymbols
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Locale

/**
 * Day and time helpers. Day indexes follow Calendar.DAY_OF_WEEK: 1 is Sunday and 7 is Saturday.
 */
object TimeUtils {

    /** Minutes as the driver icon's countdown shows them, e.g. "5 min". */
    fun formatMinutes(resources: android.content.res.Resources, minutes: Int): String = "$minutes min"

    /**
     * The UTC date of epochMillis, for example "2026-12-16".
     */
    fun formatUtcDate(epochMillis: Long): String =
        java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
            .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
            .format(java.util.Date(epochMillis))

    /** A UTC calendar set to epochMillis. */
    fun toCalendar(epochMillis: Long): Calendar =
        Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).apply { timeInMillis = epochMillis }

    /** The English day name of the calendar's date, for example "Wednesday". */
    fun getDayOfWeek(calendar: Calendar): String =
        calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH)!!

    fun getDayOfWeekIndex(epochMillis: Long): Int =
        Calendar.getInstance().apply { timeInMillis = epochMillis }.get(Calendar.DAY_OF_WEEK)

    /**
     * The full day name in the default locale, for example 2 gives "Monday".
     */
    fun getFormattedDayOfWeek(dayOfWeekIndex: Int): String =
        DateFormatSymbols.getInstance(Locale.getDefault()).weekdays[dayOfWeekIndex]

    /**
     * Epoch milliseconds of an ISO-8601 date-time with an offset, for example
     * "2026-12-16T12:15:00Z".
     */
    /** The calendar of an ISO date-time such as an order's creation time. */
    fun toCalendar(isoDateTime: String): Calendar = toCalendar(toMillis(isoDateTime))

    /** The date in the device's locale, medium style (e.g. "16 Dec 2026"). */
    fun getDisplayDateString(epochMillis: Long): String =
        java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(java.util.Date(epochMillis))

    fun toMillis(isoDateTime: String): Long = OffsetDateTime.parse(isoDateTime).toInstant().toEpochMilli()

    fun parseTime(isoDateTime: String): Long = toMillis(isoDateTime)

    /** The calendar of a timestamp with its UTC offset (a driver location's); ParseException when unreadable. */
    @JvmStatic
    @Throws(java.text.ParseException::class)
    fun parseTimestamp(timestamp: String): Calendar = try {
        toCalendar(timestamp)
    } catch (e: java.time.format.DateTimeParseException) {
        throw java.text.ParseException(timestamp, e.errorIndex)
    }
    fun parse(isoDateTime: String): Long = toEpochMillis(isoDateTime)

    /** Like toEpochMillis, but 0 for a missing or unreadable date-time. */
    fun parseMillis(isoDateTime: String?): Long = try {
        if (isoDateTime == null) 0L else toEpochMillis(isoDateTime)
    } catch (e: java.time.format.DateTimeParseException) {
        0L
    }

    /**
     * The date and time of epochMillis in UTC, for example "2026-12-16 12:15".
     */
    fun getYearMonthDayHoursMinutesUtcString(epochMillis: Long): String =
        java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
            .format(java.util.Date(epochMillis))

    /**
     * Like toMillis, but a date-time without an offset ("2026-12-16T12:15:00") is read as UTC.
     */
    fun toEpochMillis(isoDateTime: String): Long =
        if (isoDateTime.endsWith("Z") || isoDateTime.drop(10).contains('+') || isoDateTime.drop(10).contains('-')) {
            toMillis(isoDateTime)
        } else {
            LocalDateTime.parse(isoDateTime).toInstant(ZoneOffset.UTC).toEpochMilli()
        }
}

/** TimeUtils.toEpochMillis as an extension, as the order screens call it. */
fun String.toEpochMillis(): Long = TimeUtils.toEpochMillis(this)
