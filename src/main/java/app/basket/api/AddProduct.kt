package app.basket.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * ModifierGroups and RemovedIngredients may be null, which differs from an empty list.
 */
data class AddProduct(
    @c_2("Date") private val date: String,
    @c_2("ProductId") private val productId: String,
    @c_2("Quantity") private val quantity: Int,
    @c_2("ModifierGroups") private val modifierGroups: List<ModifierGroup>?,
    @c_2("RemovedIngredients") private val removedIngredients: List<Any>?
)
