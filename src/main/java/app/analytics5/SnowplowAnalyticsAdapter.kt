/*
 * Forwards analytics calls to a Snowplow tracker, gated by a feature flag that is checked on every
 * call. Dispatch uses the map's eventName entry rather than the name argument. Screen views go
 * through a mapper that yields an id and name, and unstructured events through a parser that
 * builds the event data and its context entities. generateContext returns a serialized context for
 * generateContext requests and otherwise treats the call as an ordinary event. Unsupported or
 * unparsable input is reported to the crash reporter as an exception instead of being thrown.
 */
package app.analytics5

import app.analytics.snowplow.ContextMapParser
import app.analytics.snowplow.ContextSerializer
import app.analytics.snowplow.FlagCheck
import app.analytics.snowplow.SetNameIdMapper
import app.analytics.snowplow.SnowplowTracker
import com.snowplowanalytics.snowplow.tracker.payload.SelfDescribingJson
import app.crashlog.CrashReporter
import analyticstools.AnalyticsProvider

class SnowplowAnalyticsAdapter(
    private val isSnowPlowTrackerEnabled: FlagCheck,
    private val snowPlowTracker: SnowplowTracker,
    private val crashLogger: CrashReporter,
    private val snowPlowScreenViewEventParser: SetNameIdMapper,
    private val snowPlowUnstructuredEventParser: ContextMapParser,
    private val snowPlowContextGenerator: ContextSerializer
) : AnalyticsProvider {
    
    companion object {
        const val SCHEMA = "schema"
    }
    
    override fun trackEvent(name: String, map: Map<String, Any>) {
        // When the flag is off the call does nothing and no error is reported.
        if (isSnowPlowTrackerEnabled.isEnabled()) {
            // The name parameter is not consulted; routing depends solely on map["eventName"].
            when (map["eventName"]) {
                "trackScreenViewEvent" -> {
                    trackScreenView(map)
                }
                "trackUnstructuredEvent" -> {
                    trackUnstructuredEvent(map)
                }
                else -> {
                    //not actually a snowplow event
                    val errorMessage =
                        "Snowplow: Tried to track event name: ${map["eventName"]} but it isn't supported, input map: $map"
                    // The exception is only recorded, never thrown, so callers continue normally.
                    crashLogger.recordException(Exception(errorMessage))

                }
            }
        }
    }

    fun generateContext(name: String, map: MutableMap<String, Any>): String? {
        var resultContext: String? = null
        if (isSnowPlowTrackerEnabled.isEnabled()) {
            // Only this branch produces a result; in every other case, including a disabled flag,
            // null is returned.
            if (map["eventName"] == "generateContext") {
                resultContext = snowPlowContextGenerator.serialize(map)
            } else {
                trackEvent(name, map)
            }
        }
        return resultContext
    }

    private fun trackScreenView(map: Map<String, Any>) {
        val (id, name) = snowPlowScreenViewEventParser.buildSetPair(map)

        // Only the id is checked; the name is passed on exactly as the mapper returned it.
        if (id != null) {
            snowPlowTracker.trackScreenView(id, name)
        } else {
            val errorMessage =  "Snowplow: Couldn't track screen view event, input map: $map"
            crashLogger.recordException(Exception(errorMessage))
        }
    }

    /**
     * Tracks the event under the map's schema, together with the context entities parsed from the map.
     */
    private fun trackUnstructuredEvent(map: Map<String, Any>) {
        val schemaName = map[SCHEMA]
        // A missing or non-String schema leaves the event without a description, so it is reported
        // instead of tracked.
        if (schemaName is String) {
            val data = snowPlowUnstructuredEventParser.toContextMap(map)
            // Each parsed (schema, data) pair becomes one SelfDescribingJson context entity
            // attached to the event.
            val entities = snowPlowUnstructuredEventParser.parseContexts(map)
                .map { (schema, map) ->
                    SelfDescribingJson(schema, map)
                }
            snowPlowTracker.trackUnstructuredEvent(SelfDescribingJson(schemaName, data), entities)
        } else {
            val errorMessage = "Snowplow: Couldn't track unstructured event, input map: $map"
            crashLogger.recordException(Exception(errorMessage))
        }
    }

    override fun getProviderName(): String = "Snowplow"
}
