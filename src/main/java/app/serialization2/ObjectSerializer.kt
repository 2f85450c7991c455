/*
 * Serializes a singleton as an empty structure of kind OBJECT. Nothing is written between opening
 * and closing it, and decoding returns the instance passed to the constructor.
 */
package app.serialization2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class ObjectSerializer<T : Any>(
    serialName: String,
    private val objectInstance: T,
) : KSerializer<T> {
    @OptIn(InternalSerializationApi::class)
    override val descriptor: SerialDescriptor = buildSerialDescriptor(serialName, StructureKind.OBJECT)

    override fun deserialize(decoder: Decoder): T {
        // Opening and closing the structure lets the decoder consume the empty object, for example
        // {} in JSON, without reading any elements.
        decoder.beginStructure(descriptor).endStructure(descriptor)
        return objectInstance
    }

    /**
     * The value itself is ignored, and only the empty structure is written.
     */
    override fun serialize(encoder: Encoder, value: T) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }
}
