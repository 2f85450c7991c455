package app.basket.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each property carries an explicit capitalized key string; keep those keys when renaming
 * properties.
 */
data class UpdateProduct(
    @c_2("Date")
    val date: String,
    @c_2("BasketProductId")
    val basketProductId: String,
    @c_2("Quantity")
    val quantity: Quantity,
    @c_2("ModifierGroups")
    val modifierGroups: List<ModifierGroup>,
    @c_2("RemovedIngredients")
    val removedIngredients: List<Any>
)
