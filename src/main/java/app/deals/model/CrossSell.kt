package app.deals.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Uses camelCase JSON keys; both title texts may be null.
 */
data class CrossSell(
    @JsonKey("restaurantId")
    val restaurantId: Int,
    @JsonKey("recommendations")
    val recommendations: List<CrossSellRecommendation>,
    @JsonKey("titleText")
    val title: String?,
    @JsonKey("bannerTitleText")
    val bannerTitle: String?
)
