/*
 * Supplies a Clock that reads system time in the device's default zone.
 */
package app.di4

import java.time.Clock
import java.time.ZoneId

object ClockModule {

    fun provideClock(): Clock = Clock.system(ZoneId.systemDefault())
}
