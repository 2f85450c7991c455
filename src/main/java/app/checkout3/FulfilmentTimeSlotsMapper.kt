/*
 * Converts a time-slot response into display slots: times are optionally thinned to one per band,
 * parsed to millis and labelled. The returned firstIsAsap comes from the response; the parameter
 * only picks the first label's wording.
 */
package app.checkout3

import app.checkout.response.ResponseGetFulfilmentTimeSlots
import app.checkout.response.isFirstIsAsap
import money.CurrencyService
import app.time.TimeUtils
import java.util.concurrent.TimeUnit

fun ResponseGetFulfilmentTimeSlots.toDisplayFulfilmentTimeSlots(
    prettyDateFormatter: CurrencyService,
    timeBandMinutes: Int,
    firstIsAsap: Boolean,
): DisplayFulfilmentTimeSlots {
    // With no positive band nothing is filtered, and a null list becomes empty.
    val timeList = if (timeBandMinutes > 0 && this.times != null) {
        removeTimesWithinBand(this.times.orEmpty(), timeBandMinutes, isFirstIsAsap == true)
    } else {
        this.times
    }.orEmpty()
    val times = timeList.map { TimeUtils.parseTime(it) }
    val out = times.mapIndexed { i, time ->
        val formatted = if (i == 0 && isFirstIsAsap == true) {
            // Shows bare ASAP, or the date-time followed by (ASAP).
            if (firstIsAsap)
                "ASAP"
            else
                "${prettyDateFormatter.formatDateTime(time)} (ASAP)"
        } else if (timeBandMinutes > 0)
            // With band 30, a label reads date-time, dash, then the time 30 minutes later.
            prettyDateFormatter.formatDateTime(time) + "–" + prettyDateFormatter.formatTime(time + TimeUnit.MINUTES.toMillis(timeBandMinutes.toLong()), false)
        else
            prettyDateFormatter.formatDateTime(time)
        return@mapIndexed DisplayFulfilmentTime(time, timeList[i], formatted)
    }
    return DisplayFulfilmentTimeSlots(isFirstIsAsap == true, out, deliveryTimeInfo)
}

/**
 * Drops times that start less than [timeBandMinutes] after the last kept time;
 * the first entry is skipped from this check when [removeASAP] is set.
 */
private fun removeTimesWithinBand(times: List<String>, timeBandMinutes: Int, removeASAP: Boolean): List<String> {
    val timesToRemove = mutableListOf<String>()
    var prevTime = 0L

    val timesToFilter = if (removeASAP) times.drop(1) else times

    timesToFilter.forEachIndexed { _, ts ->
        val millis = TimeUtils.parseTime(ts)
        // Band 30 over 12:00, 12:15, 12:40 keeps 12:00 and 12:40, since 12:15 is under 30 minutes
        // after 12:00.
        if (millis >= prevTime + TimeUnit.MINUTES.toMillis(timeBandMinutes.toLong())) {
            prevTime = millis
        } else {
            timesToRemove.add(ts)
        }
    }

    val filtered = times.toMutableList()
    // Removal is by value, so every copy of a dropped string goes.
    filtered.removeAll(timesToRemove)
    return filtered
}
