package app.deals.model

import com.google.gson.annotations.SerializedName

/**
 * The delivery ETA range of a menu override, in minutes.
 */
data class DeliveryRange(
    @SerializedName("Min")
    val min: Double,
    @SerializedName("Max")
    val max: Double
)
