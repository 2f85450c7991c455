/*
 * Lets Gson read and write LocalDate as ISO year-month-day text. The companion holds the shared
 * formatter and the query that builds a LocalDate from parsed fields, and both methods use them.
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
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

public class LocalDateConverter : JsonDeserializer<LocalDate>, JsonSerializer<LocalDate> {

    /**
     * Text with a time part or an offset is not fully consumed, so the formatter throws
     * DateTimeParseException.
     */
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDate {
        return formatter.parse(json.asString) { fromAccessor(it) }
    }

    /**
     * Month and day always take two digits; a year above 9999 gets a leading plus sign.
     */
    override fun serialize(src: LocalDate, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(formatter.format(src))
    }

    public companion object {
        private val formatter = DateTimeFormatter.ISO_LOCAL_DATE
        private fun fromAccessor(accessor: TemporalAccessor) = LocalDate.from(accessor)
    }
}
