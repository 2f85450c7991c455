/*
 * Lets Gson read and write Instant as ISO instant text. The companion holds the one formatter and
 * the query that turns parsed fields into an Instant, and both methods use them.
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
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

public class InstantConverter : JsonDeserializer<Instant>, JsonSerializer<Instant> {

    /**
     * Passes fromAccessor as the query; text outside the ISO instant form makes the formatter
     * throw DateTimeParseException.
     */
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Instant {
        return formatter.parse(json.asString) { fromAccessor(it) }
    }

    /**
     * Always writes in UTC with a trailing Z; the fraction appears only when nonzero.
     */
    override fun serialize(src: Instant, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(formatter.format(src))
    }

    public companion object {
        /**
         * DateTimeFormatter is immutable, so this one instance serves every call.
         */
        private val formatter = DateTimeFormatter.ISO_INSTANT
        private fun fromAccessor(accessor: TemporalAccessor) = Instant.from(accessor)
    }
}
