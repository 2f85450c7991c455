/*
 * Gson payload that opens a basket from restaurant, menu group and service type, optional starting
 * products and deals, and the order location, which is written under the OrderDetails key.
 */
package app.basket.api

import com.google.gson.annotations.SerializedName
import location2.OrderLocation

data class CreateBasket(
    @SerializedName("RestaurantSeoName") private val restaurantSeoName: String?,
    @SerializedName("MenuGroupId") private val menuGroupId: String,
    @SerializedName("ServiceType") private val serviceType: String,
    @SerializedName("Products") private val products: List<AddProduct>?,
    @SerializedName("Deals") private val deals: List<AddDeal>?,
    @SerializedName("OrderDetails") private val payload: OrderLocation
)
