/*
 * Sends SERP diagnostic events to a StatsLogger. Each method builds a fresh LogContext, sets
 * Module to "SERP" and a Message, and adds any extra fields. It then logs that context once, or
 * once per entry for parsing errors. Methods share only the logger and can be called in any order.
 */
package app.serp.analytics

import android.util.Log
import app.log.StatsLogger
import app.logging.event.LogContext

class SearchEventLogger(
    private val kirk: StatsLogger
) {

    fun logAutocompleteNoLatLongFallback() {
        kirk.log(LogContext().apply {
            values["Module"] = "SERP"
            values["Message"] = "AutocompleteNoLatLongFallback"
        })
    }

    fun logCyleRexNoLatLongFallback() {
        kirk.log(LogContext().apply {
            values["Module"] = "SERP"
            values["Message"] = "CyleRexNoLatLongFallback"
        })
    }

    fun logGoBackToHomeScreen() {
        kirk.log(LogContext().apply {
            values["Module"] = "SERP"
            values["Message"] = "GoBackToHomeScreen"
        })
    }

    /**
     * Log.getStackTraceString turns the throwable into text, so the event carries the full trace.
     */
    fun logResponseParsingError(error: Throwable) {
        kirk.log(LogContext().apply {
            values["Module"] = "SERP"
            values["Message"] = "ResponseParsingError"
            values["StackTrace"] = Log.getStackTraceString(error)
        })
    }

    fun logGoToMenuScreen() {
        kirk.log(LogContext().apply {
            values["Module"] = "SERP"
            values["Message"] = "GoToMenuScreen"
        })
    }

    /**
     * The count is stored as an Int under DisplayedRestaurants, next to a fixed message.
     */
    fun logDisplayedRestaurants(numberOfRestaurants: Int) {
        kirk.log(LogContext().apply {
            values["Module"] = "SERP"
            values["Message"] = "Number of restaurants displayed to a user"
            values["DisplayedRestaurants"] = numberOfRestaurants
        })
    }

    /**
     * The parameter value is logged under the DisplayedSuggestions key.
     */
    fun logDisplayedSuggestions(numberOfRestaurants: Int) {
        kirk.log(LogContext().apply {
            values["Module"] = "SERP"
            values["Message"] = "Number of suggestions displayed to a user"
            values["DisplayedSuggestions"] = numberOfRestaurants
        })
    }

    /**
     * The message comes from a string template, so a throwable with a null message produces "SERP
     * null".
     */
    fun logError(error: Throwable) {
        kirk.log(LogContext().apply {
            values["Module"] = "SERP"
            values["Message"] = "SERP ${error.message}"
            values["StackTrace"] = Log.getStackTraceString(error)
        })
    }

    /**
     * Logs one event per string, using the same ResponseParsingError message as
     * logResponseParsingError; an empty set logs nothing.
     */
    fun logParsingErrors(parsingErrors: Set<String>) {
        parsingErrors.forEach {
            kirk.log(LogContext().apply {
                values["Module"] = "SERP"
                values["Message"] = "ResponseParsingError"
                values["StackTrace"] = it
            })
        }
    }
}
