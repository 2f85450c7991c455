/*
 * Changes an existing deal line, found by basket product id, to a new quantity and set of deal
 * groups, with a date.
 */
package app.basket.api

import com.google.gson.annotations.SerializedName

data class UpdateDeal(
    @SerializedName("Date") private val date: String,
    @SerializedName("BasketProductId") private val basketProductId: String,
    @SerializedName("Quantity") private val quantity: Quantity,
    @SerializedName("DealGroups") private val dealGroups: List<DealGroup>
)
