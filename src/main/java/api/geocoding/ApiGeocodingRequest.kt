package api.geocoding

import json.JsonKey

/**
 * Serialised with each address line listed under the "addressLines" JSON key.
 */
data class ApiGeocodingRequest(
        @JsonKey("addressLines")
        private val addressLines: List<String>
)
