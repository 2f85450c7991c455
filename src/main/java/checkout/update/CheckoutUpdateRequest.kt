/*
 * Value type that groups a customer update, a fulfilment update and notes into one checkout update
 * request.
 */
package checkout.update

import com.renvalio.checkout.apicheckoutdetails.model.response.CustomerUpdate
import com.renvalio.checkout.apicheckoutdetails.model.response.FulfilmentUpdate
import com.renvalio.checkout.apicheckoutdetails.model.response.Note

data class CheckoutUpdateRequest(
    val customer: CustomerUpdate,
    val fulfilment: FulfilmentUpdate,
    val notes: List<Note>
)
