/*
 * Four fixed singleton states; a `when` over Outcome needs no else branch.
 */
package app.consumer

sealed class Outcome {
    object Idle: Outcome()
    object Busy: Outcome()
    object Ready: Outcome()
    object Done: Outcome()
}
