package location2

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The order details sent with a new basket: where the order goes.
 */
data class OrderLocation(
    @JsonKey("Location")
    val location: Location2
)
