/*
 * Supplies a system clock on UTC, so callers read the current time through one place.
 */
package app.menu3

import java.time.Clock

object ClockProvider {
    fun provideClock(): Clock = Clock.systemUTC()
}
