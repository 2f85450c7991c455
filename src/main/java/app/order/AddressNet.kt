/*
 * Gson-mapped address in which the JSON key "PostCode" feeds zipCode and only line2 is
 * non-nullable.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class AddressNet(
    @SerializedName("Line1") val line1: String?,
    @SerializedName("Line2") val line2: String,
    @SerializedName("Line3") val line3: String?,
    @SerializedName("City") val city: String?,
    @SerializedName("PostCode") val zipCode: String?
)
