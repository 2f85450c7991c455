/*
 * Encodes UInt as an inline value over a signed Int, reinterpreting the same 32 bits in both
 * directions.
 */
package app.serialization2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object UIntSerializer : KSerializer<UInt> {
    override val descriptor: SerialDescriptor = InlinePrimitiveDescriptor("kotlin.UInt", Int.serializer())

    /**
     * toUInt restores the bit pattern, so -1 read from the input becomes 4294967295.
     */
    override fun deserialize(decoder: Decoder): UInt = decoder.decodeInline(descriptor).decodeInt().toUInt()

    override fun serialize(encoder: Encoder, value: UInt) {
        // Values above Int.MAX_VALUE are written as negatives; for example, UInt.MAX_VALUE is
        // written as -1.
        encoder.encodeInline(descriptor)?.encodeInt(value.toInt())
    }
}
