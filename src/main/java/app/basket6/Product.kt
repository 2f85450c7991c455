package app.basket6

import com.google.gson.annotations.SerializedName as c_2

/**
 * Variation, modifier groups and removed ingredients are nullable; every other field is declared
 * non-null.
 */
data class BasketProduct(

    @c_2("BasketProductIds")
    val basketProductIds: List<String>,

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

    @c_2("CategoryId")
    val categoryId: String,

    @c_2("ModifierGroups")
    val modifierGroups: List<ModifierGroup>?,

    @c_2("RemovedIngredients")
    val removedIngredients: List<Any>?

)
