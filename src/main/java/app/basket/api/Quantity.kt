package app.basket.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds both the Change and the resulting Total. Nothing here checks that they agree.
 */
data class Quantity(
    @c_2("Change") private val change: Int,
    @c_2("Total") private val total: Int
)
