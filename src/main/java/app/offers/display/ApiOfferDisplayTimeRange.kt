package app.offers.display

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Either bound may be null and reaches handlers unchanged.
 */
internal data class ApiOfferDisplayTimeRange(
    @field:JsonKey("Start") val start: String?,
    @field:JsonKey("End") val end: String?,
)
