package app.basket6

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike BasketSummary, these nullable lists get no empty-list fallback, so callers must check for
 * null.
 */
data class DealProduct(
    @c_2("ProductId")
    val productId: String,
    @c_2("Name")
    val name: String,
    @c_2("Variation")
    val variation: String?,
    @c_2("Quantity")
    val quantity: Int,
    @c_2("TotalPrice")
    val totalPrice: Double,
    @c_2("ModifierGroups")
    val modifierGroups: List<ModifierGroup>?,
    @c_2("RemovedIngredients")
    val removedIngredients: List<Any>?
)
