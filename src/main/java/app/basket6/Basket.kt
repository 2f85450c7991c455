package app.basket6

import com.google.gson.annotations.SerializedName as c_2

/**
 * conversationId has no key annotation and its JVM field is transient. Only createDate and
 * restaurantSeoName may be null.
 */
data class Basket(
    @c_2("BasketId")
    val basketId: String,
    @c_2("CreateDate")
    val createDate: String?,
    @c_2("RestaurantSeoName")
    val restaurantSeoName: String?,
    @c_2("RestaurantId")
    val restaurantId: Long,
    @c_2("MenuGroupId")
    val menuGroupId: String,
    @c_2("ServiceType")
    val serviceType: String,
    @c_2("BasketSummary")
    val basketSummary: BasketSummary,
    @c_2("IsOrderable")
    val isOrderable: Boolean,
    @Transient
    val conversationId: String
)
