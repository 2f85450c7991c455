/*
 * Holds a payment record as Gson reads it from JSON: totals, the individual payment lines, fees,
 * taxes and optional payment adjustments. Payment lines are reachable both as payments and through
 * items(), which return the same list. Equality and hashing compare all seven fields, delegating
 * to the nested types, and throw if any lateinit field was missing from the JSON.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

class PaymentInfo {

    @SerializedName("paidAt")
    private lateinit var paidAt: String

    @SerializedName("currencyCode")
    private lateinit var currencyCode: String

    @SerializedName("totals")
    lateinit var totals: Totals
        private set

    @SerializedName("payments")
    lateinit var payments: List<PaymentItem>
        private set

    @SerializedName("fees")
    lateinit var fees: Fees
        private set

    /**
     * Private and read only by equals, hashCode and toString.
     */
    @SerializedName("taxes")
    private lateinit var taxes: TaxItem

    /**
     * Nullable: a missing key leaves null, hashing as 0, and equal only to another null.
     */
    @SerializedName("adjustments")
    var adjustments: List<PaymentAdjustment>? = null
        private set

    /** The payments under the name the order details read them by. */
    fun items(): List<PaymentItem> = payments

    override fun hashCode(): Int {
        var result = paidAt.hashCode()
        result = 31 * result + currencyCode.hashCode()
        result = 31 * result + totals.hashCode()
        result = 31 * result + payments.hashCode()
        result = 31 * result + fees.hashCode()
        result = 31 * result + taxes.hashCode()
        result = 31 * result + (adjustments?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PaymentInfo) {
            return false
        }
        if (paidAt != other.paidAt) {
            return false
        }
        if (currencyCode != other.currencyCode) {
            return false
        }
        if (totals != other.totals) {
            return false
        }
        if (payments != other.payments) {
            return false
        }
        if (fees != other.fees) {
            return false
        }
        if (taxes != other.taxes) {
            return false
        }
        if (adjustments != other.adjustments) {
            return false
        }
        return true
    }

    /**
     * Labels payments as paymentItems and adjustments as adjustment in the printed text.
     */
    override fun toString(): String {
        return "PaymentInfo(paidAt=$paidAt, currencyCode=$currencyCode, totals=$totals, paymentItems=${payments}, fees=$fees, taxes=$taxes, adjustment=$adjustments)"
    }
}
