/*
 * Home event that records whether the screen was created on a fresh run.
 */
package app.home2

data class HomeScreenCreatedEvent(
        val freshRun: Boolean
): HomeEventBase()
