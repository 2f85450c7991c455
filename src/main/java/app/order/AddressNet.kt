package app.order

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only line2 is non-nullable; the other lines, city and postcode may be null.
 */
data class AddressNet(
    @c_2("Line1") val line1: String?,
    @c_2("Line2") val line2: String,
    @c_2("Line3") val line3: String?,
    @c_2("City") val city: String?,
    @c_2("PostCode") val zipCode: String?
)
