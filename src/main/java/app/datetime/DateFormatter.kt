package app.datetime

import java.time.LocalDate
import java.time.format.DateTimeFormatter

object DateFormatter {
    /**
     * Today's local date as ISO-8601 (yyyy-MM-dd).
     */
    fun currentDate(): String = DateTimeFormatter.ISO_LOCAL_DATE.format(LocalDate.now())
}
