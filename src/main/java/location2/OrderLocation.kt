package location2

import com.google.gson.annotations.SerializedName

/**
 * The order details sent with a new basket: where the order goes.
 */
data class OrderLocation(
    @SerializedName("Location")
    val location: Location2
)
