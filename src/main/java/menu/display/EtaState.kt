/*
 * An ETA is either a lower-to-upper range in minutes, or Unbounded with no range.
 */
package menu.display

sealed class EtaState {
    data class Eta(val lowerBoundMinutes: Int, val upperBoundMinutes: Int) : EtaState()
    object Unbounded : EtaState()
}
