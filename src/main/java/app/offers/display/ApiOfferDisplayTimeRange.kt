/*
 * Gson model for one display window with optional start and end strings.
 */
package app.offers.display

import com.google.gson.annotations.SerializedName

internal data class ApiOfferDisplayTimeRange(
    @field:SerializedName("Start") val start: String?,
    @field:SerializedName("End") val end: String?,
)
