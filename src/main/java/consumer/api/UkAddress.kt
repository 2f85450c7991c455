package consumer.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only the three address lines are nullable; name, city and zipCode are required.
 */
data class UkAddress(
    @c_2("AddressName") val addressName: String,
    @c_2("Line1") val line1: String?,
    @c_2("Line2") val line2: String?,
    @c_2("Line3") val line3: String?,
    @c_2("City") val city: String,
    @c_2("ZipCode") val zipCode: String,
    @c_2("IsDefault") val isDefault: Boolean
)
