/*
 * Lets Gson read and write OffsetDateTime as ISO date-time text ending in an offset. Both methods
 * share the companion's formatter, and deserialize uses its query to build the value from parsed
 * fields.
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
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

public class OffsetDateTimeConverter : JsonDeserializer<OffsetDateTime>, JsonSerializer<OffsetDateTime> {

    /**
     * The offset is required; text without one, or with a trailing bracketed zone, throws
     * DateTimeParseException.
     */
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): OffsetDateTime {
        return formatter.parse(json.asString) { fromAccessor(it) }
    }

    /**
     * Keeps the value's own offset rather than shifting it to UTC; a zero offset is written as Z.
     */
    override fun serialize(src: OffsetDateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(formatter.format(src))
    }

    public companion object {
        private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        private fun fromAccessor(accessor: TemporalAccessor) = OffsetDateTime.from(accessor)
    }
}
