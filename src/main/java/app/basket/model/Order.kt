package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields are non-null, and id, friendlyId and timestamp stay plain strings with no parsing or
 * format check here.
 */
data class Order(
    @c_2(value = "id") val id:String,
    @c_2(value = "friendlyId") val friendlyId:String,
    @c_2(value = "tenant") val tenant:String,
    @c_2(value = "information") val information: OrderInformation,
    @c_2(value = "basket") val basketInfo: BasketInfo,
    @c_2(value = "restaurant") val restaurantInfo: RestaurantInfo2,
    @c_2(value = "review") val reviewInfo: ReviewInfo2,
    @c_2(value = "status") val statusInfo: StatusInfo,
    @c_2(value = "consumer") val consumerInfo: ConsumerInfo,
    @c_2(value = "payment") val paymentInfo: PaymentInfo,
    @c_2(value = "timestamp") val timestamp:String
) {
    /** The id under the name the order list and the help screens read it by. */
    val orderId: String
        get() = id

    /** The friendly id under the name the order details screen reads it by (the legacy order id). */
    val legacyOrderId: String
        get() = friendlyId

    val orderTimestamp: String
        get() = information.orderTimestamp

    /** The status part and the restaurant under the names the order details screen reads them by. */
    val details: StatusInfo
        get() = statusInfo
    val restaurant: RestaurantInfo2
        get() = restaurantInfo
}
