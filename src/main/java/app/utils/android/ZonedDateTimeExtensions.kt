package app.utils.android

import java.time.ZonedDateTime

/**
 * Whether the provided [ZonedDateTime] is between two [ZonedDateTime]'s.
 */
fun ZonedDateTime.isBetween(start: ZonedDateTime, end: ZonedDateTime) =
    isAfter(start) && isBefore(end)
