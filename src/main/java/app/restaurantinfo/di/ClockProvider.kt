/*
 * Supplies a Clock that reads system time in the UTC zone.
 */
package app.restaurantinfo.di

import java.time.Clock

object ClockProvider {

    fun systemUtcClock() : Clock = Clock.systemUTC()
}
