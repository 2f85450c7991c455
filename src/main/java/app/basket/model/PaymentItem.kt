/*
 * Holds one payment line as Gson reads it: method, amount, fee and optional card, processor,
 * reference and voucher details. Only paymentMethod is lateinit, so it alone must be in the JSON
 * for equals, hashCode and toString to work; the nullable fields hash as 0 when absent.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

class PaymentItem {

    @SerializedName("paymentMethod")
    lateinit var paymentMethod: String
        private set

    /**
     * value and fee stay 0.0 when their keys are absent.
     */
    @SerializedName("value")
    var value: Double = 0.0
        private set

    @SerializedName("fee")
    var fee: Double = 0.0
        private set

    @SerializedName("cardType")
    var cardType: String? = null
        private set

    @SerializedName("lastCardDigits")
    var lastCardDigits: String? = null
        private set

    /**
     * pspName and transactionReference are private and used only by equality, hashing and
     * toString.
     */
    @SerializedName("pspName")
    private var pspName: String? = null

    @SerializedName("transactionReference")
    private var transactionReference: String? = null

    @SerializedName("voucherCode")
    var voucherCode: String? = null
        private set

    /**
     * Multiplies by 31 per field in the order equals uses, with 0 for each null.
     */
    override fun hashCode(): Int {
        var result = paymentMethod.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + fee.hashCode()
        result = 31 * result + (cardType?.hashCode() ?: 0)
        result = 31 * result + (lastCardDigits?.hashCode() ?: 0)
        result = 31 * result + (pspName?.hashCode() ?: 0)
        result = 31 * result + (transactionReference?.hashCode() ?: 0)
        result = 31 * result + (voucherCode?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PaymentItem) {
            return false
        }
        if (paymentMethod != other.paymentMethod) {
            return false
        }
        if (value != other.value) {
            return false
        }
        if (fee != other.fee) {
            return false
        }
        if (cardType != other.cardType) {
            return false
        }
        if (lastCardDigits != other.lastCardDigits) {
            return false
        }
        if (pspName != other.pspName) {
            return false
        }
        if (transactionReference != other.transactionReference) {
            return false
        }
        if (voucherCode != other.voucherCode) {
            return false
        }
        return true
    }

    /**
     * Prints pspName under the label creditCardHandler, and writes out lastCardDigits and
     * voucherCode as they are.
     */
    override fun toString(): String {
        return "PaymentItem(paymentMethod=$paymentMethod, value=$value, fee=$fee, cardType=$cardType, lastCardDigits=$lastCardDigits, creditCardHandler=$pspName, transactionReference=$transactionReference, voucherCode=$voucherCode)"
    }

}
