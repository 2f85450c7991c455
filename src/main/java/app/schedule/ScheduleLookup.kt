/*
 * Result of a schedule lookup: Found carries time details, NotFound carries nothing.
 */
package app.schedule

sealed class ScheduleLookup {
    data class Found(
        val localTime: String,
        val dayOfWeek: String,
        val workingTime: Int,
        val isSameDay: Boolean,
    ) : ScheduleLookup()

    object NotFound : ScheduleLookup()
}
