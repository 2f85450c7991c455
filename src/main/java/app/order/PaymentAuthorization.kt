/*
 * Gson authorization payloads: each wraps its PaymentData under "data" and adds a fixed "type"
 * string.
 */
package app.order

sealed class PaymentAuthorization {

    data class GooglePayAuthorization(
        @com.google.gson.annotations.SerializedName("data")
        private val paymentData: PaymentData.GooglePayData,
    ) : PaymentAuthorization() {
        /**
         * Declared in the class body rather than the constructor, so it is left out of equals,
         * hashCode and copy, yet Gson still writes the field.
         */
        @com.google.gson.annotations.SerializedName("type")
        private val type = "AdyenGooglePayAuthorization"
    }

    data class PayPalAuthorization(
        @com.google.gson.annotations.SerializedName("data")
        private val paymentData: PaymentData.PayPalData,
    ) : PaymentAuthorization() {
        @com.google.gson.annotations.SerializedName("type")
        private val type = "BraintreePayPal"
    }
}
