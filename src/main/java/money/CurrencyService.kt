package money

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import java.util.Date

/**
 * The app's pretty date formatter (callers name it prettyDateFormatter): order and delivery times
 * as "Today 18:30" style labels in the device's 12/24-hour setting.
 */
open class CurrencyService(private val context: Context) {

    /** The day ("Today", "Tomorrow" or the date) and the time of day. */
    open fun formatDateTime(time: Long): String {
        val day = when {
            DateUtils.isToday(time) -> "Today"
            DateUtils.isToday(time - DateUtils.DAY_IN_MILLIS) -> "Tomorrow"
            else -> DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH)
        }
        return "$day ${formatTime(time, false)}"
    }

    /** The time of day; withDay puts the day in front as formatDateTime does. */
    open fun formatTime(time: Long, withDay: Boolean): String =
        if (withDay) formatDateTime(time) else DateFormat.getTimeFormat(context).format(Date(time))

    open fun format(time: Long): String = formatDateTime(time)

    open fun format(date: Date): String = formatDateTime(date.time)
}
