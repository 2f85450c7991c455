package dateformat

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Writes an ISO-8601 date-time from the server (with its offset) as a date in the device's locale
 * and the given style. Text that does not parse is returned as it came.
 */
object DateFormatter {
    @JvmStatic @JvmOverloads
    fun formatDate(isoDateTime: String, style: FormatStyle = FormatStyle.MEDIUM): String = try {
        DateTimeFormatter.ofLocalizedDate(style).format(OffsetDateTime.parse(isoDateTime))
    } catch (e: java.time.format.DateTimeParseException) {
        isoDateTime
    }

    fun format(isoDateTime: String, style: FormatStyle): String = formatDate(isoDateTime, style)
}
