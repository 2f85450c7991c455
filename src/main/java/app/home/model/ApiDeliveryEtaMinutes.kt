package app.home.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Nothing here enforces rangeLower <= rangeUpper; both are plain, unchecked Ints.
 */
data class ApiDeliveryEtaMinutes(
    @c_2("RangeLower") val rangeLower : Int,
    @c_2("RangeUpper") val rangeUpper : Int
)
