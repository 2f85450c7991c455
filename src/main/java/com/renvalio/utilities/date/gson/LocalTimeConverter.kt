/*
 * Lets Gson read and write LocalTime as ISO local time text. The companion holds the shared
 * formatter and the query that builds a LocalTime, and both methods use them.
 */
package com.renvalio.utilities.date.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

public class LocalTimeConverter : JsonDeserializer<LocalTime>, JsonSerializer<LocalTime> {

    /**
     * Seconds and fraction are optional on input, so 10:15 parses to 10:15:00; an offset suffix
     * makes parsing throw DateTimeParseException.
     */
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalTime {
        return formatter.parse(json.asString) { fromAccessor(it) }
    }

    /**
     * Seconds are always written, so the 10:15 read above comes back as 10:15:00; a nonzero
     * fraction follows them.
     */
    override fun serialize(src: LocalTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(formatter.format(src))
    }

    public companion object {
        private val formatter = DateTimeFormatter.ISO_LOCAL_TIME
        private fun fromAccessor(accessor: TemporalAccessor) = LocalTime.from(accessor)
    }
}
