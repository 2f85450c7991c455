/*
 * Holds a configuration snapshot, made of its creation timestamp and its feature list, with the
 * serializers that move it to and from JSON. The timestamp travels as an ISO-8601 string. The
 * feature list is read element by element, so one malformed feature is logged and dropped while
 * the rest still load. A shared default with the epoch timestamp and no features is provided, and
 * equality and hashing cover both fields.
 */
package com.privomex.dorrerio.internal.model

import app.logging.CompositeLogger
import features.config.ConfigurationLogger
import java.time.OffsetDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.ListSerializer

@Serializable
internal class Configuration(
    @Serializable(with = OffsetDateTimeSerializer::class)
    val createdAt: OffsetDateTime,
    @Serializable(with = FeatureListSerializer::class)
    val features: List<Feature>
) {
    companion object {
        /**
         * Built once, so getDefault hands out this same instance on every call.
         */
        private val DEFAULT = Configuration(OffsetDateTime.parse("1970-01-01T00:00:00Z"), emptyList())

        fun getDefault() = DEFAULT

        object OffsetDateTimeSerializer : KSerializer<OffsetDateTime> {
            override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("OffsetDateTime", PrimitiveKind.STRING)
            /**
             * The text must carry an offset, and a malformed string throws DateTimeParseException
             * rather than SerializationException.
             */
            override fun deserialize(decoder: Decoder): OffsetDateTime = OffsetDateTime.parse(decoder.decodeString())
            override fun serialize(encoder: Encoder, value: OffsetDateTime) {
                encoder.encodeString(value.toString())
            }
        }

        // Skips features that fail to parse instead of failing the whole list
        object FeatureListSerializer : KSerializer<List<Feature>> {
            private val listSerializer = ListSerializer(Feature.serializer())

            override fun deserialize(decoder: Decoder): List<Feature> {
                val features = mutableListOf<Feature>()
                // The descriptor is the list's, so this reads a JSON array, and each
                // decodeElementIndex yields the next element's index until DECODE_DONE.
                val inner = decoder.beginStructure(descriptor)
                invalid@ while (true) {
                    when (val index = inner.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@invalid
                        else -> {
                            try {
                                // Only SerializationException is caught, so any other exception
                                // from a feature still aborts the whole configuration.
                                features.add(inner.decodeSerializableElement(descriptor, index, Feature.serializer()))
                            } catch (e: SerializationException) {
                                CompositeLogger.log(ConfigurationLogger.LogEvent.ErrorEvent("Failed to parse feature Feature. Ignoring."))
                                continue
                            }
                        }
                    }
                }
                // Runs after the loop so the decoder leaves the array and decoding of the
                // enclosing object can continue.
                inner.endStructure(descriptor)
                return features
            }

            override val descriptor: SerialDescriptor
                get() = listSerializer.descriptor

            /**
             * Writing delegates to the plain list serializer, so every feature is written and none
             * is filtered out.
             */
            override fun serialize(encoder: Encoder, value: List<Feature>) {
                listSerializer.serialize(encoder, value)
            }
        }
    }

    @Suppress("CascadeIf")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Configuration) return false

        other as Configuration

        if (createdAt != other.createdAt) return false
        if (features != other.features) return false

        return true
    }

    /**
     * Computes 31 * createdAt.hashCode() + features.hashCode(), using the same two fields as
     * equals so that equal configurations hash alike.
     */
    override fun hashCode(): Int {
        var result = createdAt.hashCode()
        result = 31 * result + features.hashCode()
        return result
    }

    override fun toString(): String {
        return "Configuration(createdAt=$createdAt, features=$features)"
    }
}
