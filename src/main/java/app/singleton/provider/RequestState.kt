/*
 * Idle or Connecting; LoginViewModel sets Connecting before resuming Smart Lock.
 */
package app.singleton.provider

sealed class RequestState {
    object Idle : RequestState()
    object Connecting : RequestState()
}
