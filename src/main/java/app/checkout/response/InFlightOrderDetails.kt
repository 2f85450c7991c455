/*
 * Models an in-flight order as Gson fills it from JSON through the SerializedName keys, and
 * equals, hashCode and toString cover all eight fields. Setters are private or absent, so the
 * values come only from deserialization. The lateinit fields must be present and non-null in the
 * JSON, because equals, hashCode and toString read them, and Kotlin throws when a lateinit
 * property is read before it is assigned.
 */
package app.checkout.response

import app.basket.model.OrderStatus
import com.google.gson.annotations.SerializedName

class InFlightOrderDetails {
    @get:JvmName("getOrderId")
    @SerializedName("OrderId")
    lateinit var orderId: String
        private set

    @get:JvmName("getConsumerId")
    @SerializedName("ConsumerId")
    private lateinit var consumerId: String

    /**
     * Java sees this getter as getCurrentStatusInFlight, not getCurrentStatus, and toString also
     * prints the field under that name.
     */
    @get:JvmName("getCurrentStatusInFlight")
    @SerializedName("CurrentStatus")
    var currentStatus: OrderStatus? = null
        private set

    /**
     * The history is typed as a List of Any, so Gson builds each entry from the JSON value's own
     * shape, such as maps for objects. Equality then compares those entries one by one.
     */
    @get:JvmName("getStatusHistory")
    @SerializedName("StatusHistory")
    private lateinit var statusHistory: List<Any>

    @get:JvmName("getDueDate")
    @SerializedName("DueDate")
    private lateinit var dueDate: String

    @get:JvmName("getExpectedDeliveryTime")
    @SerializedName("ExpectedDeliveryTime")
    private lateinit var expectedDeliveryTime: String

    @get:JvmName("getEventChannel")
    @SerializedName("EventChannel")
    private var eventChannel: String? = null

    @get:JvmName("getEventChannelCipherKey")
    @SerializedName("EventChannelCipherKey")
    private var eventChannelCipherKey: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InFlightOrderDetails) return false

        if (orderId != other.orderId) return false
        if (consumerId != other.consumerId) return false
        if (currentStatus != other.currentStatus) return false
        if (statusHistory != other.statusHistory) return false
        if (dueDate != other.dueDate) return false
        if (expectedDeliveryTime != other.expectedDeliveryTime) return false
        if (eventChannel != other.eventChannel) return false
        if (eventChannelCipherKey != other.eventChannelCipherKey) return false

        return true
    }

    override fun hashCode(): Int {
        // No null check is needed here for orderId, consumerId, statusHistory, dueDate and
        // expectedDeliveryTime, because they are lateinit and non-null once set. The three
        // nullable fields hash to 0 when they are null.
        var result = orderId.hashCode()
        result = 31 * result + consumerId.hashCode()
        result = 31 * result + (currentStatus?.hashCode() ?: 0)
        result = 31 * result + statusHistory.hashCode()
        result = 31 * result + dueDate.hashCode()
        result = 31 * result + expectedDeliveryTime.hashCode()
        result = 31 * result + (eventChannel?.hashCode() ?: 0)
        result = 31 * result + (eventChannelCipherKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InFlightOrderDetails(orderId=$orderId, consumerId=$consumerId, currentStatusInFlight=$currentStatus, statusHistory=$statusHistory, dueDate=$dueDate, expectedDeliveryTime=$expectedDeliveryTime, eventChannel=$eventChannel, eventChannelCipherKey=$eventChannelCipherKey)"
    }
}
