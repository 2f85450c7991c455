package app.basket.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Quantity is a plain Int. Nothing here rejects zero or negative values.
 */
data class Modifier(
    @c_2("ModifierId") private val modifierId: String,
    @c_2("Quantity") private val quantity: Int
)
