/*
 * Models restaurant JSON with capitalised keys; id and info are read-only aliases that return the
 * two serialized properties unchanged.
 */
package com.renvalio.activebasketfinder.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Restaurant(
    @SerialName("RestaurantId") val restaurantId: String,
    @SerialName("RestaurantInfo") val restaurantInfo: RestaurantInfo
) {
    // the name the basket finder reads them by
    val id: String get() = restaurantId
    val info: RestaurantInfo get() = restaurantInfo
}
