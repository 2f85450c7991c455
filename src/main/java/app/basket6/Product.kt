/*
 * Holds one basket line as Gson maps it from JSON keys such as ProductId and TotalPrice.
 * Variation, modifier groups and removed ingredients are nullable, so JSON that omits them leaves
 * them null.
 */
package app.basket6

import com.google.gson.annotations.SerializedName

data class BasketProduct(

    @SerializedName("BasketProductIds")
    val basketProductIds: List<String>,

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

    @SerializedName("CategoryId")
    val categoryId: String,

    @SerializedName("ModifierGroups")
    val modifierGroups: List<ModifierGroup>?,

    @SerializedName("RemovedIngredients")
    val removedIngredients: List<Any>?

)
