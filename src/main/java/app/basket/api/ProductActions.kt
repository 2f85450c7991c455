package app.basket.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Mirrors DealActions, but Updated carries UpdateProduct instead of UpdateDeal.
 */
data class ProductActions(
    @c_2("Added") private val added: List<AddProduct>?,
    @c_2("Removed") private val removed: List<Remove>?,
    @c_2("Updated") private val updated: List<UpdateProduct>?
)
