/*
 * Removal of one basket line, keyed by its basket product id, with a date.
 */
package app.basket.api

import com.google.gson.annotations.SerializedName

data class Remove(
    @SerializedName("Date") private val date: String,
    @SerializedName("BasketProductId") private val basketProductId: String
)
