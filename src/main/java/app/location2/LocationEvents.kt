/*
 * Builds one analytics event per label, with fixed category, screen and action fields, and hands
 * it to the given consumer.
 */
package app.location2

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import app.crashlog.AppLog

internal fun EventConsumer.track(label: String, value: Int? = null) = sendEvent(this, label, value)

private fun sendEvent(eventLogger: EventConsumer, label: String, value: Int?) {
    val event = AnalyticsEvent.create("SimpleV2")
        .addField("eventCategory", "engagement")
        .addField("screen", "/home")
        .addField("eventAction", "form_search")
        .addField("eventLabel", label)
        .apply {
            // eventValue is added only when a value was passed, so a null value leaves the field
            // out.
            value?.let { addInt("eventValue", value.toInt()) }
        }
        .build()
    AppLog.debugWithTag("LocationEventTracker", "$eventLogger")
    eventLogger.handle(event)
}
