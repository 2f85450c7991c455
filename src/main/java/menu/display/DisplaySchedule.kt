/*
 * One schedule: start time and day, a same-day flag, and an integer working time.
 */
package menu.display

import java.time.DayOfWeek

data class DisplaySchedule(
    val fromTime: String,
    val fromDay: DayOfWeek,
    val isSameDay: Boolean,
    val workingTime: Int
)
