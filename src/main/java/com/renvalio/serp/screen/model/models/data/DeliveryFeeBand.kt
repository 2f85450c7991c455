package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * From orderValue upwards the delivery costs fee (both in minor units).
 */
@Serializable
data class DeliveryFeeBand(
    @SerialName("OrderValue") val orderValue: Int,
    @SerialName("Fee") val fee: Int,
)
