/*
 * Gson-serialized request listing the payment methods to check, with the major version written
 * under the key apiVersion.
 */
package pay.model

import com.google.gson.annotations.SerializedName

data class GoogleIsReadyToPayRequest(

    @SerializedName("apiVersion")
    val apiVersionMajor: Int,

    @SerializedName("apiVersionMinor")
    val apiVersionMinor: Int,

    @SerializedName("allowedPaymentMethods")
    val paymentMethods: List<PaymentMethod>
)
