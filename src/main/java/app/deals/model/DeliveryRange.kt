package app.deals.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The delivery ETA range of a menu override, in minutes.
 */
data class DeliveryRange(
    @JsonKey("Min")
    val min: Double,
    @JsonKey("Max")
    val max: Double
)
