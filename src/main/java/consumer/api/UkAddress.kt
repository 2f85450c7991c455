/*
 * Named address entry with up to three optional lines, a required city and zip code, and a
 * default-address flag.
 */
package consumer.api

import com.google.gson.annotations.SerializedName

data class UkAddress(
    @SerializedName("AddressName") val addressName: String,
    @SerializedName("Line1") val line1: String?,
    @SerializedName("Line2") val line2: String?,
    @SerializedName("Line3") val line3: String?,
    @SerializedName("City") val city: String,
    @SerializedName("ZipCode") val zipCode: String,
    @SerializedName("IsDefault") val isDefault: Boolean
)
