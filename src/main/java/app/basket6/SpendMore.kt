/*
 * Holds the amount still to spend, which Gson reads from the ToSpend key.
 */
package app.basket6

import com.google.gson.annotations.SerializedName

data class SpendMore(
        @SerializedName("ToSpend") val toSpend: Double
)
