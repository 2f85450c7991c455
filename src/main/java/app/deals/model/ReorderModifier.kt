/*
 * Gson model of a reordered modifier: its id and quantity.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName

data class ReorderModifier( @SerializedName("Id") val id: String,
                            @SerializedName("Quantity") val quantity: Int
)
