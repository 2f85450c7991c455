package app.basket.api

import com.google.gson.annotations.SerializedName as c_2
import location2.OrderLocation

/**
 * Products and Deals may each be null. MenuGroupId and OrderDetails are always required.
 */
data class CreateBasket(
    @c_2("RestaurantSeoName") private val restaurantSeoName: String?,
    @c_2("MenuGroupId") private val menuGroupId: String,
    @c_2("ServiceType") private val serviceType: String,
    @c_2("Products") private val products: List<AddProduct>?,
    @c_2("Deals") private val deals: List<AddDeal>?,
    @c_2("OrderDetails") private val payload: OrderLocation
)
