package app.basket6

import com.google.gson.annotations.SerializedName

/**
 * Items total is the sum of the lines, subtotal adds adjustments, total is what is to be paid.
 */
data class BasketTotals(
    @SerializedName("ItemsTotal")
    val itemsTotal: Double,
    @SerializedName("SubTotal")
    val subtotal: Double,
    @SerializedName("Total")
    val total: Double
)
