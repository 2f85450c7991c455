/*
 * Links a product id to a whole-number discount percentage and optional modifier groups.
 */
package app.basket6

import com.google.gson.annotations.SerializedName

data class ItemDiscount(
    @SerializedName("ProductId")
    val productId: String,
    @SerializedName("DiscountPercentage")
    val discountPercentage: Int,
    @SerializedName("ModifierGroups")
    val modifiersGroups: List<ModifierGroup>?
)
