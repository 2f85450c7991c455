/*
 * Builds a new error LogContext for module CHAPI on each call, filling ActionName, StatusCode and
 * Message from the arguments.
 */
package app.analytics2

import app.logging.event.LogContext

object ErrorEventFactory {
    fun createErrorEvent(actionName: String, code: String, reason: String): LogContext =
        LogContext().apply {
            values["Module"] = "CHAPI"
            values["ActionName"] = actionName
            values["EventType"] = "Error"
            values["StatusCode"] = code
            values["Message"] = reason
        }
}
