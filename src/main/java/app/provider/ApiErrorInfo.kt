/*
 * Bundles a failed API call's details for ApiLogReporter.logApiError; the level defaults to ERROR.
 */
package app.provider

import app.logging.event.LogLevel2 as LogLevel

data class ApiErrorInfo(
    val provider: String,
    val endpoint: String,
    val parameters: String,
    val error: Throwable,
    val logType: LogLevel = LogLevel.ERROR
)
