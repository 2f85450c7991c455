package app.basket.model

import com.google.gson.annotations.SerializedName

/**
 * All fields are non-null, and id, friendlyId and timestamp stay plain strings with no parsing or
 * format check here.
 */
data class Order(
    @SerializedName(value = "id") val id:String,
    @SerializedName(value = "friendlyId") val friendlyId:String,
    @SerializedName(value = "tenant") val tenant:String,
    @SerializedName(value = "information") val information: OrderInformation,
    @SerializedName(value = "basket") val basketInfo: BasketInfo,
    @SerializedName(value = "restaurant") val restaurantInfo: RestaurantInfo2,
    @SerializedName(value = "review") val reviewInfo: ReviewInfo2,
    @SerializedName(value = "status") val statusInfo: StatusInfo,
    @SerializedName(value = "consumer") val consumerInfo: ConsumerInfo,
    @SerializedName(value = "payment") val paymentInfo: PaymentInfo,
    @SerializedName(value = "timestamp") val timestamp:String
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
