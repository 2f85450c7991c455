/*
 * Builds the analytics events and the error-log context for live chat. The three events share the
 * SimpleV2 builder, screen name and category. They differ only in eventAction and in the number
 * sent as eventValue.
 */
package app.livechat2

import app.clock.AnalyticsEvent
import app.logging.event.LogContext
import orders.history.ErrorType

object LiveChatAnalytics {

    /**
     * duration is sent as a long eventValue. Its unit is whatever the caller measured.
     */
    fun buildChatEndedEvent(duration: Long): AnalyticsEvent = AnalyticsEvent.builder("SimpleV2")
        .withString("screenName", "/help/chat")
        .withString("eventCategory", "engagement")
        .withString("eventAction", "livechat_ended")
        .withLong("eventValue", duration)
        .build()

    fun buildChatFailedEvent(): AnalyticsEvent = AnalyticsEvent.builder("SimpleV2")
        .withString("screenName", "/help/chat")
        .withString("eventCategory", "engagement")
        .withString("eventAction", "livechat_failed")
        .build()

    /**
     * The recent-orders window, in hours, is sent as an int eventValue.
     */
    fun buildChatStartedEvent(recentOrdersTimeHours: Int): AnalyticsEvent = AnalyticsEvent.builder("SimpleV2")
        .withString("screenName", "/help/chat")
        .withString("eventCategory", "engagement")
        .withString("eventAction", "livechat_started")
        .withInt("eventValue", recentOrdersTimeHours)
        .build()

    /**
     * The message carries both the ErrorType name and its id, so a report can be matched to one
     * exact cause under the Livechat module.
     */
    fun buildNotesErrorReport(cause: ErrorType) = LogContext().apply {
        values["Module"] = "Livechat"
        values["Message"] = "Failed to retrieve order for notes: ${cause.name} (${cause.id})"
    }

}
