/*
 * Gson model of one deal item variation with its extra price and its minimum and maximum choice
 * counts.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName

data class DealItemVariation(
    @SerializedName("DealItemVariationId")
    val id: String,
    @SerializedName("AdditionPrice")
    val additionPrice: Double,
    @SerializedName("MinChoices")
    val minChoices: Int,
    @SerializedName("MaxChoices")
    val maxChoices: Int
)
