/*
 * Builds the JSON context string that ContextMapParser reads back. When "schema" is a String, it
 * removes the event, provider and schema keys and encodes the rest, turning non-String values into
 * empty strings.
 */
package app.analytics.snowplow

import app.crashlog.CrashReporter
import com.google.gson.Gson

class ContextSerializer(private val crashLogger: CrashReporter) {

    private val gson = Gson()

    fun serialize(map: MutableMap<String, Any>): String? {
        return when (val schema = map["schema"]) {
            is String -> {
                // These removals change the caller's map.
                map.remove("eventName")
                map.remove("providerName")
                map.remove("schema")
                val data = map.mapValues { it.value as? String ?: "" }
                gson.toJson(ContextValue(schema, data))
            }
            else -> {
                crashLogger.recordException(Exception("Snowplow: Tried to generate context but failed, input map: $map"))
                null
            }
        }
    }
}
