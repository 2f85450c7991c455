/*
 * Pairs a deal group id with the products chosen for that group.
 */
package app.basket.api

import com.google.gson.annotations.SerializedName

data class DealGroup(
    @SerializedName("DealGroupId") private val dealGroupId: String,
    @SerializedName("Products") private val products: List<AddProduct>
)
