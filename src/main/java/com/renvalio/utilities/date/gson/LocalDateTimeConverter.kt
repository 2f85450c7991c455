/*
 * Lets Gson read and write LocalDateTime as ISO date and time joined by T, with no offset. Both
 * methods share the companion's formatter, and deserialize uses its query to build the value from
 * parsed fields.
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
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

public class LocalDateTimeConverter : JsonDeserializer<LocalDateTime>, JsonSerializer<LocalDateTime> {

    /**
     * Text ending in an offset or zone leaves unparsed characters, and a date with no time part is
     * rejected; either way the formatter throws DateTimeParseException.
     */
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): LocalDateTime {
        return formatter.parse(json.asString) { fromAccessor(it) }
    }

    /**
     * Seconds are always printed and the fraction only when nonzero, so noon ends in T12:00:00.
     */
    override fun serialize(src: LocalDateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(formatter.format(src))
    }

    public companion object {
        private val formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME
        private fun fromAccessor(accessor: TemporalAccessor) = LocalDateTime.from(accessor)
    }
}
