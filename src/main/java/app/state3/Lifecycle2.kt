/*
 * Lifecycle stages as Status2 singletons, so a when over Lifecycle2 can cover every case without
 * an else branch.
 */
package app.state3

sealed class Lifecycle2 : Status2() {
    object Starting : Lifecycle2()
    object Initialized : Lifecycle2()
    object Created : Lifecycle2()
    object Loaded : Lifecycle2()
    object Stopping : Lifecycle2()
    object Resumed : Lifecycle2()
    object Destroyed : Lifecycle2()
    object Released : Lifecycle2()
}
