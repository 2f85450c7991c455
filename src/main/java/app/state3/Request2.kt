/*
 * Two request states, Loading and Idle, each a Status2 singleton.
 */
package app.state3

sealed class Request2 : Status2() {
    object Loading : Request2()
    object Idle : Request2()
}
