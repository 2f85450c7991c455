/*
 * Card network and card details from JSON; either field may be absent and stays null.
 */
package pay.model

import com.google.gson.annotations.SerializedName

data class PaymentMethodInfo(
    @SerializedName("cardNetwork")
    val cardNetwork: String? = null,
    @SerializedName("cardDetails")
    val cardDetails: String? = null
)
