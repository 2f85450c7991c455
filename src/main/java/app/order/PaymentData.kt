package app.order

/**
 * Nullable fields may be absent; the rest must always be supplied.
 */
sealed class PaymentData {

    data class GooglePay(
        @i8.c_2("token")
        private val token: String,
        @i8.c_2("marketingOptInStatus")
        private val marketingOptInStatus: String?,
    ) : PaymentData()

    /**
     * deviceId and braintreeDeviceData are required, while the payer details may be null.
     */
    data class PayPal(
        @i8.c_2("nonce")
        private val nonce: String,
        @i8.c_2("payerEmail")
        private val payerEmail: String?,
        @i8.c_2("payerId")
        private val payerId: String?,
        @i8.c_2("deviceId")
        private val deviceId: String,
        @i8.c_2("braintreeDeviceData")
        private val braintreeDeviceData: String,
        @i8.c_2("marketingOptInStatus")
        private val marketingOptInStatus: String?,
    ) : PaymentData()
}
