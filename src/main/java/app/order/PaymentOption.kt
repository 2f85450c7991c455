/*
 * Top-level payment option bodies for Gson. Each nests its PaymentAuthorization under "action",
 * which in turn nests PaymentData under "data", and each adds a fixed "paymentOptionType" string.
 */
package app.order

sealed class PaymentOption {

    /**
     * Only this variant carries a paymentOptionId; both variants accept a nullable voucher code.
     */
    data class PayPalOption(
        @com.google.gson.annotations.SerializedName("paymentOptionId")
        private val paymentOptionId: String?,
        @com.google.gson.annotations.SerializedName("voucherCode")
        private val voucherCode: String?,
        @com.google.gson.annotations.SerializedName("action")
        private val paymentAuthorization: PaymentAuthorization.PayPalAuthorization,
    ) : PaymentOption() {
        /**
         * A body property, so it is serialised but excluded from the data class equals and copy.
         */
        @com.google.gson.annotations.SerializedName("paymentOptionType")
        private val paymentOptionType = "PayPal"
    }

    data class GooglePayOption(
        @com.google.gson.annotations.SerializedName("voucherCode")
        private val voucherCode: String?,
        @com.google.gson.annotations.SerializedName("action")
        private val paymentAuthorization: PaymentAuthorization.GooglePayAuthorization,
    ) : PaymentOption() {
        @com.google.gson.annotations.SerializedName("paymentOptionType")
        private val paymentOptionType = "GooglePay"
    }

}
