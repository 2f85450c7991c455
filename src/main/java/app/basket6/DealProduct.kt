/*
 * Describes one product inside a deal group, with quantity, total price, and optional variation,
 * modifier groups and removed ingredients.
 */
package app.basket6

import com.google.gson.annotations.SerializedName

/**
 * removedIngredients is List<Any>?, so Gson fills it with its default types for untyped JSON.
 */
data class DealProduct(
    @SerializedName("ProductId")
    val productId: String,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Variation")
    val variation: String?,
    @SerializedName("Quantity")
    val quantity: Int,
    @SerializedName("TotalPrice")
    val totalPrice: Double,
    @SerializedName("ModifierGroups")
    val modifierGroups: List<ModifierGroup>?,
    @SerializedName("RemovedIngredients")
    val removedIngredients: List<Any>?
)
