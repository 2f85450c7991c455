/*
 * Encodes ULong as an inline value over a signed Long, reinterpreting the same 64 bits in both
 * directions.
 */
package app.serialization2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ULongSerializer : KSerializer<ULong> {
    override val descriptor: SerialDescriptor = InlinePrimitiveDescriptor("kotlin.ULong", Long.serializer())

    /**
     * toULong restores the bit pattern, so -1 read from the input becomes 18446744073709551615.
     */
    override fun deserialize(decoder: Decoder): ULong = decoder.decodeInline(descriptor).decodeLong().toULong()

    override fun serialize(encoder: Encoder, value: ULong) {
        // Values above Long.MAX_VALUE are written as negatives; for example, ULong.MAX_VALUE is
        // written as -1.
        encoder.encodeInline(descriptor)?.encodeLong(value.toLong())
    }
}
