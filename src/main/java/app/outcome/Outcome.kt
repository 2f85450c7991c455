/*
 * A two-state sealed result with no payload: pending or resolved.
 */
package app.outcome

sealed class Outcome {
    object Pending : Outcome()
    object Resolved : Outcome()
}
