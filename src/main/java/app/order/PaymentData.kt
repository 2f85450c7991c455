/*
 * Provider-specific payment data serialised by Gson under the shown keys. Google Pay carries a
 * token; PayPal carries a nonce, payer details and device data. Both carry a nullable marketing
 * opt-in status.
 */
package app.order

sealed class PaymentData {

    data class GooglePayData(
        @com.google.gson.annotations.SerializedName("token")
        private val token: String,
        @com.google.gson.annotations.SerializedName("marketingOptInStatus")
        private val marketingOptInStatus: String?,
    ) : PaymentData()

    /**
     * payerEmail and payerId may be null, while deviceId and braintreeDeviceData must be non-null
     * strings.
     */
    data class PayPalData(
        @com.google.gson.annotations.SerializedName("nonce")
        private val nonce: String,
        @com.google.gson.annotations.SerializedName("payerEmail")
        private val payerEmail: String?,
        @com.google.gson.annotations.SerializedName("payerId")
        private val payerId: String?,
        @com.google.gson.annotations.SerializedName("deviceId")
        private val deviceId: String,
        @com.google.gson.annotations.SerializedName("braintreeDeviceData")
        private val braintreeDeviceData: String,
        @com.google.gson.annotations.SerializedName("marketingOptInStatus")
        private val marketingOptInStatus: String?,
    ) : PaymentData()
}
