package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The delivery time range in minutes; each bound may be missing.
 */
@Serializable
data class DeliveryEtaMinutes(
    @SerialName("RangeLower") val min: Int? = null,
    @SerialName("RangeUpper") val max: Int? = null,
    @SerialName("Approximate") val average: Int? = null,
) {
    val rangeLower: Int? get() = min
    val rangeUpper: Int? get() = max
    val approximate: Int? get() = average
}
