/*
 * Delivery ETA from JSON as a lower and an upper bound in whole minutes.
 */
package app.home.model

import com.google.gson.annotations.SerializedName

data class ApiDeliveryEtaMinutes(
    @SerializedName("RangeLower") val rangeLower : Int,
    @SerializedName("RangeUpper") val rangeUpper : Int
)
