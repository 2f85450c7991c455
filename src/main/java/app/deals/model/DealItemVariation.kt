package app.deals.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The JSON key DealItemVariationId is exposed as id.
 */
data class DealItemVariation(
    @JsonKey("DealItemVariationId")
    val id: String,
    @JsonKey("AdditionPrice")
    val additionPrice: Double,
    @JsonKey("MinChoices")
    val minChoices: Int,
    @JsonKey("MaxChoices")
    val maxChoices: Int
)
