/*
 * Sealed base status type with four generic cases nested directly inside.
 */
package app.state3

sealed class Status2 {
    object Ready : Status2()
    object Empty : Status2()
    object Pending : Status2()
    object Stale : Status2()
}
