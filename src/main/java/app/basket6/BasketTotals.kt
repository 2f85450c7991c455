package app.basket6

import com.google.gson.annotations.SerializedName as c_2

/**
 * Items total is the sum of the lines, subtotal adds adjustments, total is what is to be paid.
 */
data class BasketTotals(
    @c_2("ItemsTotal")
    val itemsTotal: Double,
    @c_2("SubTotal")
    val subtotal: Double,
    @c_2("Total")
    val total: Double
)
