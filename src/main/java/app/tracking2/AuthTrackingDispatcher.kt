/*
 * Builds a filled auth event, hands it to the given consumer, and then debug-logs its formatted
 * text.
 */
package app.tracking2

import app.analytics4.EventConsumer
import app.crashlog.AppLog

object AuthTrackingDispatcher {
    private val tag = AuthEventLogger::class.java.simpleName

    fun track(form: AuthQuavoVioEvent, eventLogger: EventConsumer) {
        sendEvent(form, eventLogger = eventLogger)
    }

    private fun sendEvent(form: AuthQuavoVioEvent, eventLogger: EventConsumer) {
        // The event is built once, and that same object goes to both the consumer and the
        // formatter.
        val event = form.build()
        eventLogger.handle(event)
        AppLog.debugWithTag(tag, EventFormatter.format(event))
    }
}
