/*
 * Gson maps this basket product update to and from JSON using PascalCase keys. RemovedIngredients
 * is typed as Any, so Gson reads its elements without a fixed type.
 */
package app.basket.api

import com.google.gson.annotations.SerializedName

data class UpdateProduct(
    @SerializedName("Date")
    val date: String,
    @SerializedName("BasketProductId")
    val basketProductId: String,
    @SerializedName("Quantity")
    val quantity: Quantity,
    @SerializedName("ModifierGroups")
    val modifierGroups: List<ModifierGroup>,
    @SerializedName("RemovedIngredients")
    val removedIngredients: List<Any>
)
