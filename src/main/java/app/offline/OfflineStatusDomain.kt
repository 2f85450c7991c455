/*
 * One scheduled offline window, with its start, its end and the content to display.
 */
package app.offline

import java.time.ZonedDateTime

data class OfflineStatusDomain(
    val id: String,
    val startDate: ZonedDateTime,
    val endDate: ZonedDateTime,
    val title: String,
    val message: String,
    val imageUrl: String
)
