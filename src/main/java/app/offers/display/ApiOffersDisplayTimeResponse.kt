package app.offers.display

import com.google.gson.annotations.SerializedName

/**
 * Offer display time response object. All day properties could be null.
 */
internal data class ApiOffersDisplayTimeResponse(
    @field:SerializedName("Any") val any: List<ApiOfferDisplayTimeRange>? = null,
    @field:SerializedName("Mon") val monday: List<ApiOfferDisplayTimeRange>? = null,
    @field:SerializedName("Tue") val tuesday: List<ApiOfferDisplayTimeRange>? = null,
    @field:SerializedName("Wed") val wednesday: List<ApiOfferDisplayTimeRange>? = null,
    @field:SerializedName("Thu") val thursday: List<ApiOfferDisplayTimeRange>? = null,
    @field:SerializedName("Fri") val friday: List<ApiOfferDisplayTimeRange>? = null,
    @field:SerializedName("Sat") val saturday: List<ApiOfferDisplayTimeRange>? = null,
    @field:SerializedName("Sun") val sunday: List<ApiOfferDisplayTimeRange>? = null,
)
