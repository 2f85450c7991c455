/*
 * Holds one adjustment applied to a payment, as Gson reads it from JSON, with all four fields
 * readable through private-setter getters and all compared by value.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

class PaymentAdjustment {
    @SerializedName("adjustmentType")
    lateinit var adjustmentType: String
        private set

    @SerializedName("reference")
    lateinit var reference: String
        private set

    /**
     * Stays 0.0 when the JSON has no amount key.
     */
    @SerializedName("amount")
    var amount: Double = 0.0
        private set

    @SerializedName("description")
    lateinit var description: String
        private set

    /**
     * Throws if any of the three lateinit strings was never set by the JSON.
     */
    override fun hashCode(): Int {
        var result = adjustmentType.hashCode()
        result = 31 * result + reference.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PaymentAdjustment) {
            return false
        }
        if (adjustmentType != other.adjustmentType) {
            return false
        }
        if (reference != other.reference) {
            return false
        }
        if (amount != other.amount) {
            return false
        }
        if (description != other.description) {
            return false
        }
        return true
    }

    /**
     * Prints amount under the label price, so logs name it differently from the property.
     */
    override fun toString(): String {
        return "PaymentAdjustment(adjustmentType=$adjustmentType, reference=$reference, price=$amount, description=$description)"
    }
}
