/*
 * Counts whole days between a zoned ISO timestamp and the clock's current instant in UTC.
 */
package app.feedback.recentorder

import java.time.Clock
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

object DaysSinceOrderCalculator {
    fun countDaysSince(orderCreatedAt: String, clock: Clock): Long {
        val orderDate = ZonedDateTime.parse(orderCreatedAt)
        val currentDate = clock.instant().atZone(ZoneId.of("UTC"))
        // Part days are cut off, so 47 hours gives 1. An order in the future gives a negative
        // count.
        return ChronoUnit.DAYS.between(orderDate, currentDate)
    }
}
