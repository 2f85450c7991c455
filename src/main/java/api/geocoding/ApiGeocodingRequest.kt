package api.geocoding

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Serialised with each address line listed under the "addressLines" JSON key.
 */
data class ApiGeocodingRequest(
        @JsonKey("addressLines")
        private val address: List<String>
)
