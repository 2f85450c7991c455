package app.basket6

import com.google.gson.annotations.SerializedName

/**
 * Products and Deals are held as nullable private fields, and callers read products and deals,
 * which never return null. The other lists are non-nullable as declared.
 */
data class BasketSummary(
    @SerializedName("Products")
    private val _products: List<BasketProduct>?,
    @SerializedName("Adjustments")
    val adjustments: List<Adjustment>,
    @SerializedName("Deals")
    private val _deals: List<Deal2>?,
    @SerializedName("CategoryOffers")
    val categoryOffers: List<CategoryOffer>,
    @SerializedName("RestaurantOffers")
    val restaurantOffers: List<RestaurantOffer>,
    @SerializedName("DeliveryCharge")
    val deliveryCharge: Double,
    @SerializedName("BasketTotals")
    val basketTotals: BasketTotals,
    @SerializedName("Prompts")
    val prompts: Prompts?  // Prompts can be null
) {
    // If _products is null, return an empty list
    val products: List<BasketProduct>
        get() = _products ?: emptyList()

    // If _deals is null, return an empty list
    val deals: List<Deal2>
        get() = _deals ?: emptyList()
}
