/*
 * Quantity in an update, sent as both the change and the resulting total.
 */
package app.basket.api

import com.google.gson.annotations.SerializedName

data class Quantity(
    @SerializedName("Change") private val change: Int,
    @SerializedName("Total") private val total: Int
)
