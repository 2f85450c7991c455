package com.renvalio.consumer.api.repository.model

/**
 * A saved consumer address as the consumer repository and clients pass it; UK addresses have no
 * addressId, and isDefault is null when the service does not say.
 */
data class ConsumerAddress(
    val addressId: Int?,
    val addressName: String,
    val line1: String?,
    val line2: String?,
    val line3: String?,
    val line4: String?,
    val city: String?,
    val zipCode: String?,
    val isDefault: Boolean?
)
