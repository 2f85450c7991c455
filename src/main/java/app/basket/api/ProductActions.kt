/*
 * Groups product changes into added, removed and updated lists, each optional; removals use the
 * same Remove type as deals.
 */
package app.basket.api

import com.google.gson.annotations.SerializedName

data class ProductActions(
    @SerializedName("Added") private val added: List<AddProduct>?,
    @SerializedName("Removed") private val removed: List<Remove>?,
    @SerializedName("Updated") private val updated: List<UpdateProduct>?
)
