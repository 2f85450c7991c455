/*
 * One daily time window; isWithin excludes both ends.
 */
package contentcards

import java.time.LocalTime

data class OfferDisplayRange(
    val start: LocalTime,
    val end: LocalTime,
)
