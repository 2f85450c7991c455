/*
 * Mutable Gson request body for paying with a Google Pay token. The @field: target puts the JSON
 * names on the backing fields, and VoucherCode defaults to null.
 */
package app.order

data class RequestPayWithGoogle(
    @field:com.google.gson.annotations.SerializedName("GooglePayToken") var googlePayToken: String,
    @field:com.google.gson.annotations.SerializedName("PaymentServiceProvider") var paymentServiceProvider: String,
    @field:com.google.gson.annotations.SerializedName("AsyncNotificationAllowed") var asyncNotificationAllowed: Boolean,
    @field:com.google.gson.annotations.SerializedName("VoucherCode") var voucherCode: String? = null,
)
