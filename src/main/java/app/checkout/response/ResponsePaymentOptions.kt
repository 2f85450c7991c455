/*
 * Wraps the payment-options reply that Gson fills through the SerializedName keys: basket total,
 * fee text, voucher code, voucher error keys, a client token and a list of PaymentOptionNet
 * entries. Equality and hashing cover every field, and the paymentOptions list uses
 * PaymentOptionNet's own equals and hashCode for each element. basketTotal cannot be read outside
 * the class and is 0.0 when its key is absent.
 */
package app.checkout.response

import com.google.gson.annotations.SerializedName

class ResponsePaymentOptions {
    @get:JvmName("getBasketTotal")
    @SerializedName("BasketTotal")
    private var basketTotal: Double = 0.toDouble()

    @get:JvmName("getFeeText")
    @SerializedName("FeeText")
    var feeText: String? = null
        private set

    @get:JvmName("getVoucherCode")
    @SerializedName("VoucherCode")
    var voucherCode: String? = null
        private set

    @get:JvmName("getPaymentOptions")
    @SerializedName("PaymentOptions")
    var paymentOptions: List<PaymentOptionNet>? = null
        private set

    /**
     * voucherErrorKeys is null when the key is absent and an empty list when the JSON sends an
     * empty array. equals treats these two cases as different.
     */
    @get:JvmName("getVoucherErrorKeys")
    @SerializedName("VoucherErrorKeys")
    var voucherErrorKeys: List<String>? = null
        private set

    @get:JvmName("getBraintreeClientToken")
    @SerializedName("BraintreeClientToken")
    var braintreeClientToken: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponsePaymentOptions) return false

        if (basketTotal != other.basketTotal) return false
        if (feeText != other.feeText) return false
        if (voucherCode != other.voucherCode) return false
        if (paymentOptions != other.paymentOptions) return false
        if (voucherErrorKeys != other.voucherErrorKeys) return false
        if (braintreeClientToken != other.braintreeClientToken) return false

        return true
    }

    override fun hashCode(): Int {
        var result = basketTotal.hashCode()
        result = 31 * result + (feeText?.hashCode() ?: 0)
        result = 31 * result + (voucherCode?.hashCode() ?: 0)
        result = 31 * result + (paymentOptions?.hashCode() ?: 0)
        result = 31 * result + (voucherErrorKeys?.hashCode() ?: 0)
        result = 31 * result + (braintreeClientToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ResponsePaymentOptions(basketTotal=$basketTotal, feeText=$feeText, voucherCode=$voucherCode, paymentOptions=$paymentOptions, voucherErrorKeys=$voucherErrorKeys, braintreeClientToken=$braintreeClientToken)"
    }
}
