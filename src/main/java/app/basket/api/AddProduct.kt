/*
 * Gson payload for adding a product with date and quantity; modifier groups and removed
 * ingredients may be null, and removed ingredients are typed List<Any>, so Gson writes each by its
 * runtime type.
 */
package app.basket.api

import com.google.gson.annotations.SerializedName

data class AddProduct(
    @SerializedName("Date") private val date: String,
    @SerializedName("ProductId") private val productId: String,
    @SerializedName("Quantity") private val quantity: Int,
    @SerializedName("ModifierGroups") private val modifierGroups: List<ModifierGroup>?,
    @SerializedName("RemovedIngredients") private val removedIngredients: List<Any>?
)
