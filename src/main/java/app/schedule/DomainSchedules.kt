/*
 * Holds one DomainSchedule each for delivery, collection and dine-in.
 */
package app.schedule

data class DomainSchedules(
    val delivery: DomainSchedule,
    val collection: DomainSchedule,
    val dineIn: DomainSchedule,
)
