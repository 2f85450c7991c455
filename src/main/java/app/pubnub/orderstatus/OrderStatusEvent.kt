package app.pubnub.orderstatus

import com.google.gson.annotations.SerializedName as c_2

data class OrderStatusEvent(
    @c_2("tenant")
    val tenant: String,
    @c_2("orderId")
    val orderId: String,
    @c_2("messageType")
    val messageType: String,
    @c_2("data")
    val data: Any
) {
    /**
     * Exact, case-sensitive match. Any other message type is ignored by the provider.
     */
    val isOrderStatusChanged: Boolean
        get() = "OrderStatusChanged" == messageType

    override fun toString(): String {
        return "PNOrderStatus(tenant=$tenant, orderId=$orderId, messageType=$messageType, data=$data)"
    }
}
