package pay.model

import com.google.gson.annotations.SerializedName as c_2

data class PaymentMethodInfo(
    @c_2("cardNetwork")
    val cardNetwork: String? = null,
    @c_2("cardDetails")
    val cardDetails: String? = null
)
