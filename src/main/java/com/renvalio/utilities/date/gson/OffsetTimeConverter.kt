/*
 * Lets Gson read and write OffsetTime as ISO time text with an offset, such as 10:15:30+01:00.
 * Both methods share the companion's formatter, and deserialize uses its query to build the value.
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
import java.time.OffsetTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

public class OffsetTimeConverter : JsonDeserializer<OffsetTime>, JsonSerializer<OffsetTime> {

    /**
     * Text without an offset, such as plain 10:15:30, fails with DateTimeParseException.
     */
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): OffsetTime {
        return formatter.parse(json.asString) { fromAccessor(it) }
    }

    /**
     * Writes the value's own offset unchanged; a zero offset comes out as Z, giving 10:15:30Z.
     */
    override fun serialize(src: OffsetTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(formatter.format(src))
    }

    public companion object {
        private val formatter = DateTimeFormatter.ISO_OFFSET_TIME
        private fun fromAccessor(accessor: TemporalAccessor) = OffsetTime.from(accessor)
    }
}
