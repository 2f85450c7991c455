package basket.repository

import app.log.StatsLogger
import app.logging.event.ErrorEvent
import basket.error.BasketLoggerInfo

/**
 * Reports a failed basket call, with what was asked and where, as a handled exception.
 */
class BasketLogger(private val statsLogger: StatsLogger) {

    fun log(info: BasketLoggerInfo, throwable: Throwable) {
        val event = ErrorEvent(throwable)
        event.values["Message"] = info.message
        event.values["ErrorType"] = info.errorType
        event.values["ErrorTypeInner"] = info.errorTypeInner
        info.location?.let { event.values["Location"] = it.toString() }
        info.origin?.let { event.values["Origin"] = it }
        statsLogger.logHandledException(event)
    }
}
