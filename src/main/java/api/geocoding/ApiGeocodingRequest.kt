/*
 * Gson request body carrying address lines under the addressLines key.
 */
package api.geocoding

import com.google.gson.annotations.SerializedName

data class ApiGeocodingRequest(
        @SerializedName("addressLines")
        private val address: List<String>
)
