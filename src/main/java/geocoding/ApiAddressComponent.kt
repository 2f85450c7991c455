/*
 * Gson model of one address component; shortName is private, so outside code sees only longName
 * and types.
 */
package geocoding

import com.google.gson.annotations.SerializedName

data class ApiAddressComponent(
    @SerializedName("long_name") val longName: String,
    @SerializedName("short_name") private val shortName: String,
    @SerializedName("types") val types: List<String>
)
