package app.basket.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike AddDeal, it uses a Quantity pair and identifies the line by BasketProductId.
 */
data class UpdateDeal(
    @c_2("Date") private val date: String,
    @c_2("BasketProductId") private val basketProductId: String,
    @c_2("Quantity") private val quantity: Quantity,
    @c_2("DealGroups") private val dealGroups: List<DealGroup>
)
