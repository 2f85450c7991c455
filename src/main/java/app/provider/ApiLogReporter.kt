/*
 * Turns API outcomes into key-value LogContext entries and hands each to the StatsLogger. Google
 * status results and general API errors both become entries tagged with the Location module, the
 * endpoint as feature, the provider and the request parameters. Errors also carry the exception
 * text and a short error type. Cancelled calls are dropped before any entry is built.
 */
package app.provider

import address2.AddressApiError
import address2.AddressLookupException
import address2.ErrorStatusException
import app.log.StatsLogger
import app.logging.event.LogContext
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.CancellationException

class ApiLogReporter(private val kirk: StatsLogger) {

    fun logGoogleApiStatus(statusInfo: GoogleApiStatusInfo) {
        val context = LogContext().apply {
            values[MODULE] = LOCATION
            values[FEATURE] = statusInfo.endpoint
            values[API_PROVIDER] = GOOGLE
            values[API_PARAMETERS] = statusInfo.parameters
            // The status name is written as the error type even for OK, and its level comes from
            // toLogType, so OK is logged as VERBOSE.
            values[ERROR_TYPE] = statusInfo.status.name
            values[LOG_TYPE] = statusInfo.status.toLogType().logType
        }

        kirk.log(context)
    }

    fun logApiError(apiErrorInfo: ApiErrorInfo) {
        // Cancelled calls are not reported, and nothing reaches the logger for them.
        if (isCancellation(apiErrorInfo.error)) {
            return
        }

        val context = LogContext().apply {
            values[MODULE] = LOCATION
            values[FEATURE] = apiErrorInfo.endpoint
            values[API_PROVIDER] = apiErrorInfo.provider
            values[API_PARAMETERS] = apiErrorInfo.parameters
            values[LOG_TYPE] = apiErrorInfo.logType.logType
            values[MESSAGE] = apiErrorInfo.error.toString()
            values[ERROR_TYPE] = getType(apiErrorInfo.error)
        }

        kirk.log(context)
    }

    /**
     * The first matching branch wins. HttpException yields its numeric status code (for example
     * 404), other IOExceptions become "network", and anything unmatched becomes "exception", so
     * the value may be a String or an Int.
     */
    private fun getType(error: Throwable) = when (error) {
        is AddressApiError -> error.description
        is AddressLookupException -> ERROR_NOT_FOUND
        is ErrorStatusException -> error.status
        is HttpException -> error.code()
        is IOException -> ERROR_NETWORK
        else -> ERROR_EXCEPTION
    }

    private fun isCancellation(e: Throwable): Boolean {
        return e is CancellationException
    }

    companion object {

        /**
         * Public error-type values, written under ErrorType when no more specific code is
         * available.
         */
        const val ERROR_EXCEPTION = "exception"
        const val ERROR_NETWORK = "network"
        const val ERROR_NOT_FOUND = "not_found"

        private const val MODULE = "Module"
        private const val LOCATION = "Location"
        private const val FEATURE = "ModuleFeature"
        private const val API_PROVIDER = "ApiProvider"
        private const val API_PARAMETERS = "ApiParameters"
        private const val LOG_TYPE = "je_logtype"
        private const val GOOGLE = "Google"
        private const val ERROR_TYPE = "ErrorType"
        private const val MESSAGE = "Message"
    }
}
