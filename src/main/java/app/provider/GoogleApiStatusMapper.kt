/*
 * Picks a log level by comparing the status string with enum names: OK is verbose, ZERO_RESULTS is
 * info, and anything else is error.
 */
package app.provider

import app.logging.event.LogLevel2 as LogLevel
import geocoding.ApiStatus

fun ApiStatus.toLogType(): LogLevel =
    when (status) {
        ApiStatus.OK.name -> LogLevel.VERBOSE
        ApiStatus.ZERO_RESULTS.name -> LogLevel.INFO
        else -> LogLevel.ERROR
    }
