/*
 * Turns a card's display-times JSON into an OfferDisplaySchedule. parseDisplayTimes decodes the
 * JSON with Gson and walks each day/start/end triple through forEachTimeRange, adding it as a
 * range. Malformed JSON or a bad entry is reported to the CrashReporter and skipped. The result is
 * then an empty or partial schedule rather than a failure.
 */
package contentcards

import app.crashlog.CrashReporter
import app.offers.display.ApiOffersDisplayTimeResponse
import app.offers.display.forEachTimeRange
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeParseException

private fun CrashReporter.logException(e: Throwable) = recordException(e)

/**
 * Appends to the key's list, creating a one-element list when the key is absent.
 */
internal fun <K : Any, V : Any> MutableMap<K, MutableList<V>>.appendValue(day: K, range: V) {
    when (val list = this[day]) {
        null -> this[day] = mutableListOf(range)
        else -> list.add(range)
    }
}


/**
 * Compares only the time of day, exclusive at both ends: 09:00–17:00 rejects 09:00 and accepts
 * 09:00:01.
 */
internal fun OfferDisplayRange.isWithin(time: LocalDateTime): Boolean {
    val current = time.toLocalTime()
    return current.isAfter(start) && current.isBefore(end)
}

private fun OfferDisplaySchedule.addDisplayTime(crashLogger: CrashReporter, day: String?, start: String?, end: String?) {
    try {
        // "any" or a null day gives the fallback range. Other names are upper-cased, so "monday"
        // becomes MONDAY, and an unknown name throws IllegalArgumentException.
        val parsedDay = if (day != "any") day?.run { DayOfWeek.valueOf(day.uppercase()) } else null
        // A missing start or end throws NullPointerException, which is caught below like a bad day
        // or time.
        val parsedStart = LocalTime.parse(start!!)
        val parsedEnd = LocalTime.parse(end!!)
        addRange(parsedDay, parsedStart, parsedEnd)
    } catch (e: Exception) {
        // The three parse failures are logged and the entry dropped; any other exception
        // propagates.
        when (e) {
            is IllegalArgumentException -> crashLogger.logException(e)
            is DateTimeParseException -> crashLogger.logException(e)
            is NullPointerException -> crashLogger.logException(e)
            else -> throw e
        }
    }
}

internal fun parseDisplayTimes(gson: Gson, crashLogger: CrashReporter, json: String?): OfferDisplaySchedule {
    val rangesByDay = OfferDisplaySchedule()
    // A null json gives an empty schedule, which isOpenAt treats as always open.
    val response = json?.asDisplayTimeResponse(gson, crashLogger)
    response?.forEachTimeRange { day, start, end -> rangesByDay.addDisplayTime(crashLogger, day, start, end) }
    return rangesByDay
}

private fun String.asDisplayTimeResponse(gson: Gson, crashLogger: CrashReporter): ApiOffersDisplayTimeResponse? {
    return try {
        gson.fromJson(this, ApiOffersDisplayTimeResponse::class.java)
    } catch (e: JsonSyntaxException) {
        crashLogger.logException(e)
        null
    }
}
