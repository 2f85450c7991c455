/*
 * Lets Gson read and write ZonedDateTime as ISO date-time text that may carry an offset and a
 * bracketed region. Both methods share the companion's formatter, and deserialize uses its query
 * to build the value.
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
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

public class ZonedDateTimeConverter : JsonDeserializer<ZonedDateTime>, JsonSerializer<ZonedDateTime> {
    /**
     * The formatter treats offset and zone as optional, but ZonedDateTime.from needs one of them,
     * so local-only text fails and is reported as DateTimeParseException.
     */
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ZonedDateTime {
        return formatter.parse(json.asString) { fromAccessor(it) }
    }

    /**
     * Prints the offset, then the region ID in brackets only when the zone is a region rather than
     * a bare offset.
     */
    override fun serialize(src: ZonedDateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(formatter.format(src))
    }

    public companion object {
        private val formatter = DateTimeFormatter.ISO_DATE_TIME
        private fun fromAccessor(accessor: TemporalAccessor) = ZonedDateTime.from(accessor)
    }
}
