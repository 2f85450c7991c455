package app.basket.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Location is non-null, although both of its own fields may be null.
 */
data class UpdateOrderDetails(
    @c_2("Location") private val location: UpdateLocation
)
