/*
 * Supplies a clock that reads the current instant in UTC.
 */
package zallefen

import java.time.Clock

internal object ClockProvider {
    fun provideClock(): Clock = Clock.systemUTC()
}
