package money

import android.content.res.Resources
import android.icu.text.DisplayContext
import android.icu.text.RelativeDateTimeFormatter
import android.icu.util.ULocale
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The app's pretty date formatter (callers name it prettyDateFormatter), built on the app's
 * resources: order and delivery times as "Today 18:30" style labels in the resources' locale.
 */
open class CurrencyService(private val resources: Resources) {

    private val locale get() = resources.configuration.locales[0]

    /** The day ("Today", "Tomorrow" or the date) and the time of day. */
    open fun formatDateTime(time: Long): String = "${formatDay(time)} ${formatTime(time, false)}"

    /** The time of day; withDay puts the day in front as formatDateTime does. */
    open fun formatTime(time: Long, withDay: Boolean): String =
        if (withDay) formatDateTime(time) else SimpleDateFormat("HH:mm", locale).format(Date(time))

    open fun format(time: Long): String = formatDateTime(time)

    open fun format(date: Date): String = formatDateTime(date.time)

    private fun formatDay(time: Long): String {
        val day = Calendar.getInstance().apply { timeInMillis = time }
        val today = Calendar.getInstance()
        fun sameDay(a: Calendar, b: Calendar) =
            a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
        val relative = RelativeDateTimeFormatter.getInstance(ULocale.forLocale(locale), null,
            RelativeDateTimeFormatter.Style.LONG, DisplayContext.CAPITALIZATION_FOR_BEGINNING_OF_SENTENCE)
        if (sameDay(day, today)) return relative.format(RelativeDateTimeFormatter.Direction.THIS, RelativeDateTimeFormatter.AbsoluteUnit.DAY)
        today.add(Calendar.DAY_OF_YEAR, 1)
        if (sameDay(day, today)) return relative.format(RelativeDateTimeFormatter.Direction.NEXT, RelativeDateTimeFormatter.AbsoluteUnit.DAY)
        return DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(Date(time))
    }
}
