/*
 * One modifier selection, identified by its id, with a quantity.
 */
package app.basket.api

import com.google.gson.annotations.SerializedName

data class Modifier(
    @SerializedName("ModifierId") private val modifierId: String,
    @SerializedName("Quantity") private val quantity: Int
)
