package app.basket.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * A deal line for a new basket. dealGroups is non-null but may be empty.
 */
data class AddDeal(
    @c_2("Date") private val date: String,
    @c_2("ProductId") private val productId: String,
    @c_2("Quantity") private val quantity: Int,
    @c_2("DealGroups") private val dealGroups: List<DealGroup>
)
