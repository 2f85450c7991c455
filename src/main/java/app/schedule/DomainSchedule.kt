/*
 * Opening slot with a string start time, a starting DayOfWeek, an integer workingTime and an
 * isSameDay flag.
 */
package app.schedule

import java.time.DayOfWeek

data class DomainSchedule (
    val fromTime: String,
    val fromDay: DayOfWeek,
    val workingTime: Int,
    val isSameDay: Boolean
)
