/*
 * Closed set of auth API actions that the tracker maps to analytics events.
 */
package app.tracking2

sealed class AuthApiTrackingAction {
    data class LogoutExpired(val conversationId: String?): AuthApiTrackingAction()
}
