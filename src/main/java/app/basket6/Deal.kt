/*
 * Describes a deal in a basket summary: the product, quantity, total price, category, and its
 * DealGroups, each listing DealProduct entries.
 */
package app.basket6

import com.google.gson.annotations.SerializedName

/**
 * Only variation is declared nullable; the other seven fields are typed non-null.
 */
data class Deal2(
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
    @SerializedName("DealGroups")
    val dealGroups: List<DealGroup>
)
