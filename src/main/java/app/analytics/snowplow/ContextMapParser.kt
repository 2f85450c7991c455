/*
 * Turns a flat analytics map into schema-and-data pairs. Each "context_" entry holds a JSON string
 * that Gson reads into a ContextValue, whose data is narrowed to "data_" keys, stripped of that
 * prefix and coerced by a matching "type_" entry. Entries that fail to parse or cast are recorded
 * with the crash reporter and dropped.
 */
package app.analytics.snowplow

import app.crashlog.CrashReporter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class ContextMapParser(
  private val crashLogger: CrashReporter
) {

  private val gson = Gson()

  fun parseContexts(map: Map<String, Any?>): List<Pair<String, Map<String, Any?>>> {
    return map.filterKeys { it.startsWith("context_") }
      .mapNotNull { parseContextValue(it.value) }
  }

  /**
   * A non-String value fails the cast, and that failure, like the listed Gson and null failures,
   * falls into the catch blocks below.
   */
  private fun parseContextValue(value: Any?): Pair<String, Map<String, Any?>>? {
    return try {
      val contextValue =
        gson.fromJson(
          value as String, ContextValue::class.java
        )
      contextValue.schema to toContextMap(contextValue.data)
    } catch (nullPointer: NullPointerException) {
      logAndReturnNull(nullPointer)
    } catch (illegalArgument: IllegalArgumentException) {
      logAndReturnNull(illegalArgument)
    } catch (illegalState: IllegalStateException) {
      logAndReturnNull(illegalState)
    } catch (jsonSyntax: JsonSyntaxException) {
      logAndReturnNull(jsonSyntax)
    } catch (classCast: ClassCastException) {
      logAndReturnNull(classCast)
    }
  }

  private fun logAndReturnNull(exception: Exception): Nothing? {
    crashLogger.recordException(exception)
    return null
  }

  /**
   * Example: {data_price="4.5", type_price="number", data_name="x"} gives {price=4.5, name="x"};
   * the filter drops the type_ keys themselves.
   */
  fun toContextMap(map: Map<String, Any?>): Map<String, Any?> {
    return map.keys.asSequence()
      .filter(DataPrefixFilter)
      .map(DataPrefixStripper)
      .mapNotNull { extractTypedEntry(map, it) }
      .toMap()
  }

  // The value sits under "data_<key>", its declared type under "type_<key>".
  private fun extractTypedEntry(map: Map<String, Any?>, key: String): Pair<String, Any>? {
    val type = map["type_$key"]
    val value = map["data_$key"] ?: return null

    return if (type is String) {
      // When coercion yields null, as for type "number" with value "abc", the raw value is kept
      // rather than the key being dropped.
      coerceValue(type, value)?.let { key to it } ?: (key to value)
    } else key to value
  }

  private fun coerceValue(type: String, value: Any): Any? {
    return when (type) {
      "number" -> value.toDouble()
      "string" -> value as? String
      "boolean" -> value as? Boolean ?: (value as? String)?.toBooleanStrictOrNull()
      else -> null
    }
  }

  private fun Any?.toDouble() = when (this) {
    is Double -> this
    is String -> this.toDoubleOrNull()
    else -> null
  }

  companion object {
    const val DATA_PREFIX = "data_"
  }
}
