package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The delivery time range in minutes.
 */
@Serializable
data class ApiDeliveryEtaMinutes(
    @SerialName("RangeLower") val min: Int? = null,
    @SerialName("RangeUpper") val max: Int? = null,
    @SerialName("Approximate") val average: Int? = null,
) {
    /** The minutes added to a delivery opening time: the approximate ETA, else the lower bound. */
    fun toLong(): Long = (average ?: min ?: 0).toLong()
}
