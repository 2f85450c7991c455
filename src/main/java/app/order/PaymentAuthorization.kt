package app.order

/**
 * Each variant pairs a fixed type label with its matching payment data class.
 */
sealed class PaymentAuthorization {

    data class GooglePay(
        @i8.c_2("data")
        private val data: PaymentData.GooglePay,
    ) : PaymentAuthorization() {
        /**
         * Declared in the body, so equals, hashCode, copy and toString leave it out.
         */
        @i8.c_2("type")
        private val type = "AdyenGooglePayAuthorization"
    }

    data class PayPal(
        @i8.c_2("data")
        private val data: PaymentData.PayPal,
    ) : PaymentAuthorization() {
        @i8.c_2("type")
        private val type = "BraintreePayPal"
    }
}
