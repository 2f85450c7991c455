package app.order

/**
 * The types force each option's action to be the matching authorization variant.
 */
sealed class PaymentOption {

    data class PayPal(
        @i8.c_2("paymentOptionId")
        private val paymentOptionId: String?,
        @i8.c_2("voucherCode")
        private val voucherCode: String?,
        @i8.c_2("action")
        private val action: PaymentAuthorization.PayPal,
    ) : PaymentOption() {
        @i8.c_2("paymentOptionType")
        private val paymentOptionType = "PayPal"
    }

    /**
     * Unlike PayPal, this option takes no paymentOptionId.
     */
    data class GooglePay(
        @i8.c_2("voucherCode")
        private val voucherCode: String?,
        @i8.c_2("action")
        private val action: PaymentAuthorization.GooglePay,
    ) : PaymentOption() {
        @i8.c_2("paymentOptionType")
        private val paymentOptionType = "GooglePay"
    }

}
