/*
 * Holds the fulfilment time slots read from JSON: a flag for whether the first slot is
 * as-soon-as-possible, the list of time strings and a delivery-time number. Each field has a
 * private setter, so only Gson fills them.
 */
package app.checkout.response

import com.google.gson.annotations.SerializedName

class ResponseGetFulfilmentTimeSlots {
    @get:JvmName("isFirstIsAsap")
    @SerializedName("FirstIsAsap")
    var firstIsAsap: Boolean = false
        private set

    @SerializedName("Times")
    var times: List<String>? = null
        private set

    @get:JvmName("getDeliveryTimeInfo")
    @SerializedName("DeliveryTimeInfo")
    var deliveryTimeInfo: Int? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseGetFulfilmentTimeSlots) return false

        if (firstIsAsap != other.firstIsAsap) return false
        if (times != other.times) return false
        if (deliveryTimeInfo != other.deliveryTimeInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // The Boolean seeds the hash as 1 or 0. With firstIsAsap true and both other fields null,
        // the result goes 1, then 31, then 961.
        var result = if (firstIsAsap) 1 else 0
        result = 31 * result + (times?.hashCode() ?: 0)
        result = 31 * result + (deliveryTimeInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ResponseGetFulfilmentTimeSlots(firstIsAsap=$firstIsAsap, times=$times, deliveryTimeInfo=$deliveryTimeInfo)"
    }
}

/** firstIsAsap under the name Kotlin callers use (the Java getter's name). */
val ResponseGetFulfilmentTimeSlots.isFirstIsAsap: Boolean get() = firstIsAsap
