/*
 * Connected or disconnected, modelled as a closed set of singletons.
 */
package app.singleton.provider

sealed class ConnectionState {
    object Connected : ConnectionState()
    object Disconnected : ConnectionState()
}
