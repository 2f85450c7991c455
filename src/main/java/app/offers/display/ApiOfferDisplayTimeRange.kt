package app.offers.display

import app.json.JsonKey

/**
 * Either bound may be null and reaches handlers unchanged.
 */
internal data class ApiOfferDisplayTimeRange(
    @field:JsonKey("Start") val start: String?,
    @field:JsonKey("End") val end: String?,
)
