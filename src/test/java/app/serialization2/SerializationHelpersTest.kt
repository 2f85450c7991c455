/*
 * Checks the custom serializers with the default Json instance: unsigned numbers, a hash map
 * descriptor and a singleton serializer. It also checks three java.time Gson converters. The local
 * assertThrows passes only when the block throws the reified type and rethrows any other
 * throwable.
 */
package app.serialization2

import com.google.gson.GsonBuilder
import com.renvalio.utilities.date.gson.InstantConverter
import com.renvalio.utilities.date.gson.LocalDateConverter
import com.renvalio.utilities.date.gson.OffsetDateTimeConverter
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException

class SerializationHelpersTest {

    @Test
    fun unsignedNumbersTravelAsSignedBitPatterns() {
        // UInt.MAX_VALUE has all 32 bits set, which read as a signed Int is -1, so it is written
        // as -1 and -1 decodes back to it.
        assertEquals("-1", Json.encodeToString(UIntSerializer, UInt.MAX_VALUE))
        assertEquals(UInt.MAX_VALUE, Json.decodeFromString(UIntSerializer, "-1"))
        // The same holds for all 64 bits of ULong, while a small value such as 7 keeps its usual
        // text.
        assertEquals("-1", Json.encodeToString(ULongSerializer, ULong.MAX_VALUE))
        assertEquals(7uL, Json.decodeFromString(ULongSerializer, "7"))
    }

    @Test
    fun hashMapDescriptorAlternatesKeyAndValue() {
        // Element indices alternate key and value: even indices such as 0 and 2 give the key
        // descriptor, and odd ones such as 1 and 3 give the value descriptor. Element names are
        // the index as text, so "1" maps to 1, "key" is refused, and a negative index throws.
        val descriptor = HashMapClassDescriptor(String.serializer().descriptor, Int.serializer().descriptor)

        assertEquals("kotlin.collections.HashMap", descriptor.serialName)
        assertEquals(StructureKind.MAP, descriptor.kind)
        assertSame(String.serializer().descriptor, descriptor.getElementDescriptor(2))
        assertSame(Int.serializer().descriptor, descriptor.getElementDescriptor(3))
        assertEquals(1, descriptor.getElementIndex("1"))
        assertThrows<IllegalArgumentException> { descriptor.getElementIndex("key") }
        assertThrows<IllegalArgumentException> { descriptor.getElementDescriptor(-1) }
    }

    @Test
    fun objectSerializerKeepsTheSingleton() {
        // Encoding writes an empty object, and decoding returns the very same instance rather than
        // a new one, which assertSame checks.
        val serializer = ObjectSerializer("Marker", Marker)

        assertEquals("{}", Json.encodeToString(serializer, Marker))
        assertSame(Marker, Json.decodeFromString(serializer, "{}"))
    }

    @Test
    fun dateConvertersWriteIsoTextAndRejectTrailingParts() {
        val gson = GsonBuilder()
            .registerTypeAdapter(LocalDate::class.java, LocalDateConverter())
            .registerTypeAdapter(Instant::class.java, InstantConverter())
            .registerTypeAdapter(OffsetDateTime::class.java, OffsetDateTimeConverter())
            .create()

        // A LocalDate is written as quoted ISO year-month-day text, and an instant text one minute
        // thirty past the epoch reads as 90 seconds.
        assertEquals("\"2024-02-29\"", gson.toJson(LocalDate.of(2024, 2, 29)))
        assertEquals(Instant.ofEpochSecond(90), gson.fromJson("\"1970-01-01T00:01:30Z\"", Instant::class.java))
        // Text with explicit zero seconds equals the same offset date-time parsed without them.
        assertEquals(
            OffsetDateTime.parse("2024-01-02T10:00+01:00"),
            gson.fromJson("\"2024-01-02T10:00:00+01:00\"", OffsetDateTime::class.java)
        )
        // A date followed by a time part is refused with DateTimeParseException rather than read
        // up to the date.
        assertThrows<DateTimeParseException> { gson.fromJson("\"2024-02-29T10:00\"", LocalDate::class.java) }
    }

    private object Marker

    /**
     * Inline and reified so the catch can test the thrown value against E; a block that throws
     * nothing falls through to the AssertionError naming the expected type.
     */
    private inline fun <reified E : Throwable> assertThrows(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            if (e is E) return
            throw e
        }
        throw AssertionError("expected ${E::class.simpleName}")
    }
}
