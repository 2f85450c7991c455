/*
 * Builds a new LogContext on each call for the HelpCentre module, recording an investigation id
 * and its message.
 */
package app.analytics2

import app.logging.event.LogContext

object HelpCentreEventFactory : LogContext() {

    fun createInvestigationEvent(investigationId: String, message: String): LogContext =
        LogContext().apply {
            values["Module"] = "HelpCentre"
            values["investigationId"] = investigationId
            values["Message"] = message
        }
}
