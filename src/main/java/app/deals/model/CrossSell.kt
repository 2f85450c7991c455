/*
 * Gson response of cross-sell recommendations for one restaurant, with title and banner texts that
 * may be null.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName

data class CrossSell(
    @SerializedName("restaurantId")
    val restaurantId: Int,
    @SerializedName("recommendations")
    val recommendations: List<CrossSellRecommendation>,
    @SerializedName("titleText")
    val title: String?,
    @SerializedName("bannerTitleText")
    val bannerTitle: String?
)
