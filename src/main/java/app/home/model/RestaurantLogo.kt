/*
 * Restaurant logo holding only the standard-resolution image URL string.
 */
package app.home.model

import com.google.gson.annotations.SerializedName

data class RestaurantLogo(
    @SerializedName("StandardResolutionURL") val url : String
)
