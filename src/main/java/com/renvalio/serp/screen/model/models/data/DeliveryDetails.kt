package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Minimum order value and the lowest and highest delivery fee, in major units. The other names
 * are the ones the sort comparators, filters and impressions read them by.
 */
@Serializable
data class DeliveryDetails(
    @SerialName("MinimumOrderValue") val fromMinimumOrderValue: Double,
    @SerialName("DeliveryFeeMin") val deliveryFeeMin: Double,
    @SerialName("DeliveryFeeMax") val deliveryFeeMax: Double,
) {
    val minimumDeliveryValue: Double get() = fromMinimumOrderValue
    val deliveryChargeMin: Double get() = deliveryFeeMin
    val deliveryChargeMax: Double get() = deliveryFeeMax

    /** The fee an order pays at least; 0.0 means free delivery. */
    val fee: Double get() = deliveryFeeMin

    /** Sort key of the minimum-order sort. */
    val ratingExtra: Double get() = fromMinimumOrderValue

    /** Sort keys of the delivery-fee sort: lowest fee, then highest fee. */
    val ratingVotes: Double get() = deliveryFeeMin
    val ratingValue: Double get() = deliveryFeeMax
}
