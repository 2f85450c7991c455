/*
 * Supplies a system clock fixed to UTC for injection into dependents.
 */
package app.home.di

import java.time.Clock

object ClockModule {

    fun provideClock(): Clock {
        return Clock.systemUTC()
    }
}
