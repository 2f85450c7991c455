/*
 * Navigation states as Status2 singletons; a when expression on Navigation must cover all eleven
 * of them or use an else branch.
 */
package app.state3

sealed class Navigation : Status2() {
    object Started : Navigation()
    object Paused : Navigation()
    object Stopped : Navigation()
    object Finished : Navigation()
    object Failed : Navigation()
    object Arrived : Navigation()
    object Recalculating : Navigation()
    object Rerouting : Navigation()
    object Offline : Navigation()
    object Online : Navigation()
    object Closed : Navigation()
}
