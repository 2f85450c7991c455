package app.basket6

import com.google.gson.annotations.SerializedName as c_2

/**
 * Products and Deals are held as nullable private fields, and callers read products and deals,
 * which never return null. The other lists are non-nullable as declared.
 */
data class BasketSummary(
    @c_2("Products")
    private val _products: List<BasketProduct>?,
    @c_2("Adjustments")
    val adjustments: List<Adjustment>,
    @c_2("Deals")
    private val _deals: List<Deal2>?,
    @c_2("CategoryOffers")
    val categoryOffers: List<CategoryOffer>,
    @c_2("RestaurantOffers")
    val restaurantOffers: List<RestaurantOffer>,
    @c_2("DeliveryCharge")
    val deliveryCharge: Double,
    @c_2("BasketTotals")
    val basketTotals: BasketTotals,
    @c_2("Prompts")
    val prompts: Prompts?  // Prompts can be null
) {
    // If _products is null, return an empty list
    val products: List<BasketProduct>
        get() = _products ?: emptyList()

    // If _deals is null, return an empty list
    val deals: List<Deal2>
        get() = _deals ?: emptyList()
}
