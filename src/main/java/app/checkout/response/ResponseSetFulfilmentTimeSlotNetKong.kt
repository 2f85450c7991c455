/*
 * Holds a chosen slot as Gson reads it from JSON: its date-time, orderable and asap flags, and UTC
 * order time. dateTime and utcOrderTime are lateinit, so both keys must be present and non-null
 * before equals, hashCode or toString run.
 */
package app.checkout.response

import com.google.gson.annotations.SerializedName

class ResponseSetFulfilmentTimeSlotNetKong {
    @SerializedName("DateTime")
    lateinit var dateTime: String
        private set

    /**
     * The JSON key is Orderable while the Java getter is isOrderable, and toString prints the two
     * flags as isOrderable and isAsap.
     */
    @get:JvmName("isOrderable")
    @SerializedName("Orderable")
    var orderable: Boolean = false
        private set

    @get:JvmName("isAsap")
    @SerializedName("Asap")
    var asap: Boolean = false
        private set

    @SerializedName("UtcOrderTime")
    lateinit var utcOrderTime: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseSetFulfilmentTimeSlotNetKong) return false

        if (dateTime != other.dateTime) return false
        if (orderable != other.orderable) return false
        if (asap != other.asap) return false
        if (utcOrderTime != other.utcOrderTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = dateTime.hashCode()
        result = 31 * result + (if (orderable) 1 else 0)
        result = 31 * result + (if (asap) 1 else 0)
        result = 31 * result + utcOrderTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResponseSetFulfilmentTimeSlotNetKong(dateTime=$dateTime, isOrderable=$orderable, isAsap=$asap, utcOrderTime=$utcOrderTime)"
    }
}
