/*
 * Gson payload for adding a deal: product, quantity and date, with each chosen deal group's
 * products nested inside it.
 */
package app.basket.api

import com.google.gson.annotations.SerializedName

data class AddDeal(
    @SerializedName("Date") private val date: String,
    @SerializedName("ProductId") private val productId: String,
    @SerializedName("Quantity") private val quantity: Int,
    @SerializedName("DealGroups") private val dealGroups: List<DealGroup>
)
