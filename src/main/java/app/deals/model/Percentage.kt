/*
 * Gson model of a percentage applied between a minimum and a maximum amount.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName

data class Percentage(
    @SerializedName("MinAmount")
    val minAmount: Int,
    @SerializedName("MaxAmount")
    val maxAmount: Int,
    @SerializedName("Percent")
    val percent: Double
)
