package com.privomex.dorrerio.internal.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject

@Serializable(with = EvaluationLogic.Serializer::class)
internal data class EvaluationLogic(val type: Type?, val detail: Detail) {

    /**
     * Decoding only. An unreadable type or detail becomes UnknownDetail instead of failing the
     * whole object.
     */
    companion object Serializer: KSerializer<EvaluationLogic> {

        override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
            "com.renvalio.dorrerio.internal.model.EvaluationLogic") {

            element<Type>("type")
            element<Detail>("detail")
        }

        override fun serialize(encoder: Encoder, value: EvaluationLogic) {
            throw IllegalStateException("Serialisation not supported.")
        }

        override fun deserialize(decoder: Decoder): EvaluationLogic {
            // Needs the raw JsonObject, so it works only with JSON decoders.
            val jsonDecoder = decoder as? JsonDecoder ?:
                throw IllegalStateException("Can be deserialized only by JSON")

            val jsonObject = jsonDecoder.decodeJsonElement().jsonObject
            // A missing "type" key throws from getValue and is not caught here. An unrecognised
            // value becomes null.
            val type = try { jsonDecoder.json.decodeFromJsonElement<Type>(
                jsonObject.getValue("type")) } catch (exception: SerializationException) { null }
            // This when has no else branch, so every new Type value needs its own branch here.
            val detail = when (type) {
                // Type null or not recognised, so no detail can be read.
                null    -> Detail.UnknownDetail

                // A malformed detail keeps type as IdHash but pairs it with UnknownDetail.
                Type.IdHash -> try { jsonDecoder.json.decodeFromJsonElement<Detail.IdHashDetail>(
                    jsonObject.getValue("detail")) } catch(
                    exception: SerializationException) { Detail.UnknownDetail }
            }
            return EvaluationLogic(type, detail)
        }
    }
}
