/*
 * Closed set of session states: signed in, expired and signed out.
 */
package app.singleton.provider

sealed class SessionState {
    object SignedIn : SessionState()
    object Expired : SessionState()
    object SignedOut : SessionState()
}
