package app.order

/**
 * Each variant pairs a fixed type label with its matching payment data class.
 */
sealed class PaymentAuthorization {

    data class GooglePay(
        @com.google.gson.annotations.SerializedName("data")
        private val data: PaymentData.GooglePay,
    ) : PaymentAuthorization() {
        /**
         * Declared in the body, so equals, hashCode, copy and toString leave it out.
         */
        @com.google.gson.annotations.SerializedName("type")
        private val type = "AdyenGooglePayAuthorization"
    }

    data class PayPal(
        @com.google.gson.annotations.SerializedName("data")
        private val data: PaymentData.PayPal,
    ) : PaymentAuthorization() {
        @com.google.gson.annotations.SerializedName("type")
        private val type = "BraintreePayPal"
    }
}
