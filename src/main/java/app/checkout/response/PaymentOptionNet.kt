/*
 * Describes one payment option read from JSON by Gson: its type, total, fee, card details and
 * voucher figures. Code outside the class can read the payment type, option type and the four
 * amounts. The provider, id, masked card number and expiry stay private and are used only by
 * equals, hashCode and toString. ResponsePaymentOptions holds a list of these, so list equality
 * there depends on equals here.
 */
package app.checkout.response

import com.google.gson.annotations.SerializedName

class PaymentOptionNet {
    @get:JvmName("getPaymentType")
    @SerializedName("PaymentType")
    var paymentType: String? = null
        private set

    @get:JvmName("getTotal")
    @SerializedName("Total")
    var total: Double = 0.toDouble()
        private set

    @get:JvmName("getFee")
    @SerializedName("Fee")
    var fee: Double = 0.toDouble()
        private set

    @get:JvmName("getPaymentServiceProvider")
    @SerializedName("PaymentServiceProvider")
    private var paymentServiceProvider: String? = null

    @get:JvmName("getId")
    @SerializedName("Id")
    private var id: String? = null

    @get:JvmName("getMaskedCardNumber")
    @SerializedName("MaskedCardNumber")
    private var maskedCardNumber: String? = null

    @get:JvmName("getPaymentOptionType")
    @SerializedName("PaymentOptionType")
    var paymentOptionType: String? = null
        private set

    @get:JvmName("getCardExpiry")
    @SerializedName("CardExpiry")
    private var cardExpiry: String? = null

    @get:JvmName("getBalanceOutstanding")
    @SerializedName("BalanceOutstanding")
    var balanceOutstanding: Double = 0.toDouble()
        private set

    @get:JvmName("getVoucherDiscountAmount")
    @SerializedName("VoucherDiscountAmount")
    var voucherDiscountAmount: Double = 0.toDouble()
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentOptionNet) return false

        // Fields are compared one by one in declaration order, and the check stops at the first
        // difference. Strings and Doubles are compared by value, not by identity.
        if (paymentType != other.paymentType) return false
        if (total != other.total) return false
        if (fee != other.fee) return false
        if (paymentServiceProvider != other.paymentServiceProvider) return false
        if (id != other.id) return false
        if (maskedCardNumber != other.maskedCardNumber) return false
        if (paymentOptionType != other.paymentOptionType) return false
        if (cardExpiry != other.cardExpiry) return false
        if (balanceOutstanding != other.balanceOutstanding) return false
        if (voucherDiscountAmount != other.voucherDiscountAmount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = paymentType?.hashCode() ?: 0
        // Each Double adds Double.hashCode, which mixes the two halves of its bit pattern, so a
        // total of 0.0 adds 0. The running multiply by 31 can overflow Int and then wraps without
        // error.
        result = 31 * result + total.hashCode()
        result = 31 * result + fee.hashCode()
        result = 31 * result + (paymentServiceProvider?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (maskedCardNumber?.hashCode() ?: 0)
        result = 31 * result + (paymentOptionType?.hashCode() ?: 0)
        result = 31 * result + (cardExpiry?.hashCode() ?: 0)
        result = 31 * result + balanceOutstanding.hashCode()
        result = 31 * result + voucherDiscountAmount.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentOptionNet(paymentType=$paymentType, total=$total, fee=$fee, paymentServiceProvider=$paymentServiceProvider, id=$id, maskedCardNumber=$maskedCardNumber, paymentOptionType=$paymentOptionType, cardExpiry=$cardExpiry, balanceOutstanding=$balanceOutstanding, voucherDiscountAmount=$voucherDiscountAmount)"
    }
}
