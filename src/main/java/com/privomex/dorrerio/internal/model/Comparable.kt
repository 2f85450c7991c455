/*
 * Models a comparable operand that is either an integer or a version string, and picks the variant
 * while decoding JSON. Each variant has its own primitive serializer that writes its value bare,
 * with no type tag. So the parent serializer must infer the variant from the JSON token alone:
 * quoted tokens become VersionNumberValue and number tokens become IntegerValue.
 */
package com.privomex.dorrerio.internal.model

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive
import jsonutils.isIntegerScalar as isNumber

@Serializable(with = Comparable.Serializer::class)
sealed class Comparable {
    /**
     * Holds an Int for IntegerValue and a String for VersionNumberValue.
     */
    internal abstract val value: Any

    @Serializable(with = IntegerValue.Serializer::class)
    internal data class IntegerValue(override val value: Int) : Comparable() {
        internal companion object Serializer : KSerializer<IntegerValue> {
            override fun deserialize(decoder: Decoder): IntegerValue = IntegerValue(value = decoder.decodeInt())
            /**
             * Writes a bare number token, which the parent's selectDeserializer maps back to
             * IntegerValue.
             */
            override fun serialize(encoder: Encoder, value: IntegerValue) {
                encoder.encodeInt(value.value)
            }

            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor("com.renvalio.dorrerio.internal.model.Comparable.IntegerValue", PrimitiveKind.INT)
        }
    }

    @Serializable(with = VersionNumberValue.Serializer::class)
    internal data class VersionNumberValue(override val value: String) : Comparable() {
        internal companion object Serializer : KSerializer<VersionNumberValue> {
            override fun deserialize(decoder: Decoder): VersionNumberValue = VersionNumberValue(value = decoder.decodeString())
            /**
             * Writes a quoted token, so it decodes back as VersionNumberValue even when the text
             * is all digits.
             */
            override fun serialize(encoder: Encoder, value: VersionNumberValue) {
                encoder.encodeString(value.value)
            }

            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor("com.renvalio.dorrerio.internal.model.FeatureValue.VersionNumberValue", PrimitiveKind.STRING)
        }
    }

    // Picks the concrete serializer from the JSON primitive's type
    internal companion object Serializer : JsonContentPolymorphicSerializer<Comparable>(Comparable::class) {
        override fun selectDeserializer(element: JsonElement): DeserializationStrategy<Comparable> {
            // The string check comes first, so a quoted "42" becomes VersionNumberValue("42")
            // while an unquoted 42 becomes IntegerValue(42). A primitive that passes neither check
            // raises SerializationException, and a JSON object or array fails earlier in
            // jsonPrimitive with IllegalArgumentException.
            return when {
                element.jsonPrimitive.isString -> VersionNumberValue.Serializer
                element.jsonPrimitive.isNumber -> IntegerValue.Serializer
                else -> throw SerializationException("Unable to determine deserialiser based on input JSON.")
            }
        }
    }
}
