/*
 * Turns auth API tracking actions into analytics events for the consumer, then writes a debug line
 * naming the action.
 */
package app.tracking2

import app.analytics4.EventConsumer
import app.crashlog.AppLog
import events.EventBuilder

class AuthApiTracker(private val eventLogger: EventConsumer) {

    fun track(authApiTrackingAction: AuthApiTrackingAction) {
        when (authApiTrackingAction) {
            is AuthApiTrackingAction.LogoutExpired -> {
                eventLogger.handle(EventBuilder.create("logout_expired").apply {
                    setUserIdentified(false)
                    setAuthType("none")
                    // A null conversation id is sent as an empty string.
                    setConversationId(authApiTrackingAction.conversationId ?: "")
                }.build())
            }
        }

        // Logged after the event is handed on, naming only the action's class.
        AppLog.debugWithTag(AuthApiTrackerTag.tag, "Sending tracking event: ${authApiTrackingAction::class.java.simpleName}")
    }
}
