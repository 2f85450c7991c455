/*
 * Holds a basket's money summary as Gson reads it from JSON, with nested discount, fee, tip,
 * summary and adjustment objects. Outside code reads a few fields through getters whose setters
 * are private; the rest are used only by equals, hashCode and toString. Equality and hashing walk
 * all ten fields in one order, so the nested types' own equals and hashCode decide the result, and
 * any lateinit field missing from the JSON makes all three throw.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

class BasketInfo {
    @SerializedName("currencyCode")
    private lateinit var currencyCode: String

    /**
     * Defaults to 0.0 when the key is absent.
     */
    @SerializedName("subtotal")
    private var subtotal: Double = 0.0

    @SerializedName("discounts")
    lateinit var discounts: Discounts
        private set

    @SerializedName("fees")
    private lateinit var fees: Fees

    @SerializedName("total")
    var total: Double = 0.0
        private set

    /**
     * Typed as List<Any>, so Gson builds each element from its JSON shape, objects as maps and
     * numbers as Double, and equality compares those structures.
     */
    @SerializedName("items")
    lateinit var items: List<Any>
        private set

    @SerializedName("offers")
    private lateinit var offers: List<Any>

    /**
     * The only nullable field here: a missing tips key leaves null, which hashes as 0.
     */
    @SerializedName("tips")
    private var tips: TipItem? = null

    @SerializedName("summary")
    lateinit var summary: BasketSummary
        private set

    @SerializedName("adjustments")
    lateinit var adjustments: List<Adjustment>
        private set

    override fun hashCode(): Int {
        var result = currencyCode.hashCode()
        result = 31 * result + subtotal.hashCode()
        result = 31 * result + discounts.hashCode()
        result = 31 * result + fees.hashCode()
        result = 31 * result + total.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + offers.hashCode()
        result = 31 * result + (tips?.hashCode() ?: 0)
        result = 31 * result + summary.hashCode()
        result = 31 * result + adjustments.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BasketInfo) {
            return false
        }
        if (currencyCode != other.currencyCode) {
            return false
        }
        if (subtotal != other.subtotal) {
            return false
        }
        if (discounts != other.discounts) {
            return false
        }
        if (fees != other.fees) {
            return false
        }
        if (total != other.total) {
            return false
        }
        if (items != other.items) {
            return false
        }
        if (offers != other.offers) {
            return false
        }
        if (tips != other.tips) {
            return false
        }
        if (summary != other.summary) {
            return false
        }
        if (adjustments != other.adjustments) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "BasketInfo(currencyCode=$currencyCode, subtotal=$subtotal, discounts=$discounts, fees=$fees, total=$total, items=$items, offers=$offers, tips=$tips, summary=$summary, adjustments=$adjustments)"
    }

    /** The total under the name the help screens read it by. */
    val totalValue: Double
        get() = total
}
