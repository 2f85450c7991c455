/*
 * Models a feature value as one of three wrappers (Boolean, String or Int), each with its own
 * serializer that reads and writes the bare primitive rather than an object. Decoding the sealed
 * type goes through the companion polymorphic serializer, which inspects the JSON primitive and
 * hands off to one wrapper's serializer. Encoding a concrete wrapper writes only its inner value,
 * so no type discriminator appears in the output. On the way back, the type is recovered purely
 * from the primitive's shape.
 */
package com.privomex.dorrerio.internal.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.jsonPrimitive
import validation.rules.isBoolean
import validation.rules.isNumber

@Serializable(with = FeatureValue.Serializer::class)
sealed class FeatureValue {

    @Serializable(with = BoolValue.Serializer::class)
    data class BoolValue(val value: Boolean) : FeatureValue() {

        /**
         * The companion doubles as the wrapper's serializer: the value is read and written as a
         * bare JSON boolean, never as an object with a value field.
         */
        companion object Serializer : KSerializer<BoolValue> {
            override fun deserialize(decoder: Decoder): BoolValue {
                return BoolValue(decoder.decodeBoolean())
            }

            override fun serialize(encoder: Encoder, value: BoolValue) {
                encoder.encodeBoolean(value.value)
            }

            /**
             * A getter, so each access builds a new primitive descriptor rather than reusing one.
             */
            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor(
                    serialName = "com.renvalio.dorrerio.internal.model.FeatureValue.BoolValue",
                    kind = PrimitiveKind.BOOLEAN
                )
        }
    }

    @Serializable(with = StringValue.Serializer::class)
    data class StringValue(val value: String) : FeatureValue() {

        companion object Serializer : KSerializer<StringValue> {
            override fun deserialize(decoder: Decoder): StringValue {
                return StringValue(decoder.decodeString())
            }

            override fun serialize(encoder: Encoder, value: StringValue) {
                encoder.encodeString(value.value)
            }

            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor(
                    serialName = "com.renvalio.dorrerio.internal.model.FeatureValue.StringValue",
                    kind = PrimitiveKind.STRING
                )
        }
    }

    @Serializable(with = IntegerValue.Serializer::class)
    data class IntegerValue(val value: Int) : FeatureValue() {

        companion object Serializer : KSerializer<IntegerValue> {
            override fun deserialize(decoder: Decoder): IntegerValue {
                // Reads the number as Int, so values with a fraction or outside the Int range fail
                // to decode here.
                return IntegerValue(decoder.decodeInt())
            }

            override fun serialize(encoder: Encoder, value: IntegerValue) {
                encoder.encodeInt(value.value)
            }

            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor(
                    serialName = "com.renvalio.dorrerio.internal.model.FeatureValue.IntegerValue",
                    kind = PrimitiveKind.INT
                )
        }
    }

    // Picks the concrete value serializer from the shape of the JSON primitive.
    companion object Serializer : JsonContentPolymorphicSerializer<FeatureValue>(FeatureValue::class) {

        /**
         * Order matters: quoted content is checked first, so "true" or "5" in quotes becomes
         * StringValue, and only unquoted primitives reach the boolean and number checks.
         * jsonPrimitive throws for objects and arrays before any branch runs.
         */
        override fun selectDeserializer(element: JsonElement): KSerializer<out FeatureValue> = when {
            element.jsonPrimitive.isString -> StringValue.serializer()
            isBoolean(element.jsonPrimitive) -> BoolValue.serializer()
            isNumber(element.jsonPrimitive) -> IntegerValue.serializer()
            else -> throw SerializationException("Unable to determine deserialiser based on input JSON.")
        }
    }
}
