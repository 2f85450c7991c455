/*
 * Gson model of a geocoding response: its results and raw status string.
 */
package geocoding

import com.google.gson.annotations.SerializedName

data class ApiGeolocationResult(
    @SerializedName("results") val results: List<ApiResult>,
    @SerializedName("status") val status: String?
)
