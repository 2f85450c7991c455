package app.basket6

import com.google.gson.annotations.SerializedName as c_2

/**
 * toSpend is a Double amount, like the other basket prices.
 */
data class SpendMore(
        @c_2("ToSpend") val toSpend: Double
)
