package app.basket.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Identifies a line by BasketProductId, not ProductId. Product and deal removals both use it.
 */
data class Remove(
    @c_2("Date") private val date: String,
    @c_2("BasketProductId") private val basketProductId: String
)
