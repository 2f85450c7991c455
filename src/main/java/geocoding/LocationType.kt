/*
 * Lists geocoding location types; each keeps its wire string, and the Gson names let those strings
 * deserialize straight to the constants.
 */
package geocoding

import com.google.gson.annotations.SerializedName

enum class LocationType(val locationType: String) {
    @SerializedName("ROOFTOP")
    ROOFTOP("ROOFTOP"),
    @SerializedName("RANGE_INTERPOLATED")
    RANGE_INTERPOLATED("RANGE_INTERPOLATED"),
    @SerializedName("GEOMETRIC_CENTER")
    GEOMETRIC_CENTER("GEOMETRIC_CENTER"),
    @SerializedName("APPROXIMATE")
    APPROXIMATE("APPROXIMATE")
}
