package app.basket6

import com.google.gson.annotations.SerializedName as c_2

/**
 * discountPercentage is a whole-number Int, and modifiersGroups may be null.
 */
data class ItemDiscount(
    @c_2("ProductId")
    val productId: String,
    @c_2("DiscountPercentage")
    val discountPercentage: Int,
    @c_2("ModifierGroups")
    val modifiersGroups: List<ModifierGroup>?
)
