/*
 * Wraps a JSON scalar as a boolean, integer or string variant. Each variant's serializer reads and
 * writes the bare primitive rather than an object. The parent serializer inspects the raw JSON
 * element to choose which variant's serializer decodes it, so callers decode through Equatable and
 * get the matching variant back.
 */
package com.privomex.dorrerio.internal.model

import jsonutils.isBooleanScalar
import jsonutils.isIntegerScalar
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive

@Serializable(with = Equatable.Serializer::class)
sealed class Equatable {

    /**
     * Exposes the wrapped primitive untyped, so code can read it without matching on the variant.
     */
    abstract val value: Any

    @Serializable(with = BoolValue.Serializer::class)
    internal data class BoolValue(override val value: Boolean): Equatable() {

        companion object Serializer: KSerializer<BoolValue> {

            /**
             * The BOOLEAN primitive kind makes the encoded form a bare JSON true or false, not an
             * object with a value field.
             */
            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor(
                    "com.renvalio.dorrerio.internal.model.Equatable.BoolValue",
                    PrimitiveKind.BOOLEAN)

            override fun serialize(encoder: Encoder, value: BoolValue) {
                encoder.encodeBoolean(value.value)
            }

            override fun deserialize(decoder: Decoder): BoolValue {
                return BoolValue(decoder.decodeBoolean())
            }
        }
    }


    @Serializable(with = IntegerValue.Serializer::class)
    internal data class IntegerValue(override val value: Int): Equatable() {

        companion object Serializer: KSerializer<IntegerValue> {

            /**
             * The INT primitive kind makes the encoded form a bare JSON number.
             */
            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor(
                    "com.renvalio.dorrerio.internal.model.Equatable.IntegerValue",
                    PrimitiveKind.INT)

            override fun serialize(encoder: Encoder, value: IntegerValue) {
                encoder.encodeInt(value.value)
            }

            override fun deserialize(decoder: Decoder): IntegerValue {
                return IntegerValue(decoder.decodeInt())
            }
        }
    }


    @Serializable(with = StringValue.Serializer::class)
    internal data class StringValue(override val value: String): Equatable() {

        companion object Serializer: KSerializer<StringValue> {

            /**
             * The STRING primitive kind makes the encoded form a bare JSON string.
             */
            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor(
                    "com.renvalio.dorrerio.internal.model.Equatable.StringValue",
                    PrimitiveKind.STRING)

            override fun serialize(encoder: Encoder, value: StringValue) {
                encoder.encodeString(value.value)
            }

            override fun deserialize(decoder: Decoder): StringValue {
                return StringValue(decoder.decodeString())
            }
        }
    }


    /**
     * Chooses the variant from the JSON content alone, because the bare primitives carry no type
     * discriminator.
     */
    companion object Serializer: JsonContentPolymorphicSerializer<Equatable>(
        Equatable::class) {

        /**
         * jsonPrimitive throws if the element is an object or array, so only scalars reach these
         * checks.
         */
        override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out Equatable> {
            return when {
                // String is checked first, so quoted content stays a StringValue: "5" decodes to
                // StringValue("5"), while an unquoted 5 is left for the integer check.
                element.jsonPrimitive.isString -> StringValue.serializer()
                element.jsonPrimitive.isBooleanScalar -> BoolValue.serializer()
                // A primitive that none of the three checks accepts falls through to the
                // SerializationException, so no default variant is produced.
                element.jsonPrimitive.isIntegerScalar -> IntegerValue.serializer()
                else -> throw SerializationException("Unable to determine deserialiser based " +
                    "on input JSON.")
            }
        }
    }
}
