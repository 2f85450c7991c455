package app.basket.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Products is non-null here, unlike the nullable lists in ProductActions.
 */
data class DealGroup(
    @c_2("DealGroupId") private val dealGroupId: String,
    @c_2("Products") private val products: List<AddProduct>
)
