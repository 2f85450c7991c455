package app.order

/**
 * The types force each option's action to be the matching authorization variant.
 */
sealed class PaymentOption {

    data class PayPal(
        @com.google.gson.annotations.SerializedName("paymentOptionId")
        private val paymentOptionId: String?,
        @com.google.gson.annotations.SerializedName("voucherCode")
        private val voucherCode: String?,
        @com.google.gson.annotations.SerializedName("action")
        private val action: PaymentAuthorization.PayPal,
    ) : PaymentOption() {
        @com.google.gson.annotations.SerializedName("paymentOptionType")
        private val paymentOptionType = "PayPal"
    }

    /**
     * Unlike PayPal, this option takes no paymentOptionId.
     */
    data class GooglePay(
        @com.google.gson.annotations.SerializedName("voucherCode")
        private val voucherCode: String?,
        @com.google.gson.annotations.SerializedName("action")
        private val action: PaymentAuthorization.GooglePay,
    ) : PaymentOption() {
        @com.google.gson.annotations.SerializedName("paymentOptionType")
        private val paymentOptionType = "GooglePay"
    }

}
