/*
 * Reports the flag by calling the supplied function afresh on each check.
 */
package app.analytics.snowplow

class FlagCheck(private val flag: () -> Boolean) {
  fun isEnabled(): Boolean = flag.invoke()
}
