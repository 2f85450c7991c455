/*
 * Carries a generic checkout reply from JSON: the tenant, order id, a numeric result and a
 * timestamp. Only result can be read outside the class, and all four fields stay null when their
 * keys are missing.
 */
package app.checkout.response

import com.google.gson.annotations.SerializedName

class ResponseGenericCheckout {
    companion object

    @get:JvmName("getTenant")
    @SerializedName("Tenant")
    private var tenant: String? = null

    @get:JvmName("getOrderId")
    @SerializedName("OrderId")
    private var orderId: String? = null

    @get:JvmName("getResult")
    @SerializedName("Result")
    var result: Int? = null
        private set

    @get:JvmName("getTimestamp")
    @SerializedName("Timestamp")
    private var timestamp: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseGenericCheckout) return false

        if (tenant != other.tenant) return false
        if (orderId != other.orderId) return false
        if (result != other.result) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        // The local is named result1 because a local called result would shadow the result
        // property. The following lines would then hash the local instead of the field.
        var result1 = tenant?.hashCode() ?: 0
        result1 = 31 * result1 + (orderId?.hashCode() ?: 0)
        result1 = 31 * result1 + (result?.hashCode() ?: 0)
        result1 = 31 * result1 + (timestamp?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        return "ResponseGenericCheckout(tenant=$tenant, orderId=$orderId, result=$result, timestamp=$timestamp)"
    }
}
