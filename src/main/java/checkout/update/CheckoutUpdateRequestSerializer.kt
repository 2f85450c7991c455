/*
 * Picks the concrete deserializer for a CheckoutUpdateRequestValue by checking which top-level key
 * the JSON object carries.
 */
package checkout.update

import com.renvalio.checkout.apicheckoutdetails.model.request.CheckoutUpdateRequestCustomer
import com.renvalio.checkout.apicheckoutdetails.model.request.CheckoutUpdateRequestFulfilment
import com.renvalio.checkout.apicheckoutdetails.model.request.CheckoutUpdateRequestValue
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

object CheckoutUpdateRequestSerializer : JsonContentPolymorphicSerializer<CheckoutUpdateRequestValue>(CheckoutUpdateRequestValue::class) {
    override fun selectDeserializer(element: JsonElement): KSerializer<out CheckoutUpdateRequestValue> {
        // Order matters here: an object with both customer and fulfilment keys decodes as the
        // customer variant. An element that is not a JSON object fails in jsonObject with
        // IllegalArgumentException, and an object with neither key throws SerializationException.
        return when {
            element.jsonObject.containsKey("customer") -> CheckoutUpdateRequestCustomer.serializer()
            element.jsonObject.containsKey("fulfilment") -> CheckoutUpdateRequestFulfilment.serializer()
            else -> throw SerializationException("CheckoutUpdateRequestValue - Unable to determine deserializer")
        }
    }
}
