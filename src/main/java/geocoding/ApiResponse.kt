package geocoding

import com.google.gson.annotations.SerializedName

/**
 * Google Places autocomplete answer: the predictions for the typed text and the status.
 */
data class ApiResponse(
    @SerializedName("predictions") val predictions: List<ApiSuggestion> = emptyList(),
    @SerializedName("status") val status: ApiStatus = ApiStatus.UNKNOWN_ERROR
)

data class ApiSuggestion(
    @SerializedName("description") val description: String,
    @SerializedName("place_id") val placeId: String
)

/**
 * Google Places details answer: the place as a geocoding result, absent unless the status is OK.
 */
data class PlaceDetailsResponse(
    @SerializedName("result") val result: ApiResult? = null,
    @SerializedName("status") val status: ApiStatus = ApiStatus.UNKNOWN_ERROR
)
