package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * deliveryFee is the minimum order value (minor units); bands give the fee by order value.
 */
@Serializable
data class DeliveryFees(
    @SerialName("DeliveryFee") val deliveryFee: Int? = null,
    @SerialName("Bands") val bands: List<DeliveryFeeBand>? = null,
)
