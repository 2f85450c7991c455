/*
 * Gson model of one geocoding result: address components, geometry and a partial-match flag.
 */
package geocoding

import com.google.gson.annotations.SerializedName

data class ApiResult(
    @SerializedName("address_components") val addressComponents: List<ApiAddressComponent>,
    @SerializedName("geometry") val geometry: Geometry,
    @SerializedName("partial_match") val isPartialMatch: Boolean
)
