/*
 * Sync state under Status2, with Queued as its only case.
 */
package app.state3

sealed class Sync : Status2() {
    object Queued : Sync()
}
