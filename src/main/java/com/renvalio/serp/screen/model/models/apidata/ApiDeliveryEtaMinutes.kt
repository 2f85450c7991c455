package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

/**
 * The delivery time range in minutes.
 */
data class ApiDeliveryEtaMinutes(
    @SerializedName("RangeLower") val min: Int? = null,
    @SerializedName("RangeUpper") val max: Int? = null,
    @SerializedName("Approximate") val average: Int? = null,
) {
    /** The minutes added to a delivery opening time: the approximate ETA, else the lower bound. */
    fun toLong(): Long = (average ?: min ?: 0).toLong()
}
