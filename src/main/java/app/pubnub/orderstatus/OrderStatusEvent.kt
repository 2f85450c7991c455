/*
 * Gson fills this class from the channel's JSON messages by the serialized field names; data stays
 * untyped, and isOrderStatusChanged picks out the relevant messages.
 */
package app.pubnub.orderstatus

import com.google.gson.annotations.SerializedName

data class OrderStatusEvent(
    @SerializedName("tenant")
    val tenant: String,
    @SerializedName("orderId")
    val orderId: String,
    @SerializedName("messageType")
    val messageType: String,
    @SerializedName("data")
    val data: Any
) {
    val isOrderStatusChanged: Boolean
        get() = "OrderStatusChanged" == messageType

    override fun toString(): String {
        return "PNOrderStatus(tenant=$tenant, orderId=$orderId, messageType=$messageType, data=$data)"
    }
}
