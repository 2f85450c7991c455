package app.offers.display

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Offer display time response object. All day properties could be null.
 */
internal data class ApiOffersDisplayTimeResponse(
    @field:JsonKey("Any") val any: List<ApiOfferDisplayTimeRange>? = null,
    @field:JsonKey("Mon") val monday: List<ApiOfferDisplayTimeRange>? = null,
    @field:JsonKey("Tue") val tuesday: List<ApiOfferDisplayTimeRange>? = null,
    @field:JsonKey("Wed") val wednesday: List<ApiOfferDisplayTimeRange>? = null,
    @field:JsonKey("Thu") val thursday: List<ApiOfferDisplayTimeRange>? = null,
    @field:JsonKey("Fri") val friday: List<ApiOfferDisplayTimeRange>? = null,
    @field:JsonKey("Sat") val saturday: List<ApiOfferDisplayTimeRange>? = null,
    @field:JsonKey("Sun") val sunday: List<ApiOfferDisplayTimeRange>? = null,
)
