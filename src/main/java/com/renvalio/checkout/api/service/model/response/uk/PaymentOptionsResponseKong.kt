package com.renvalio.checkout.api.service.model.response.uk

import kotlinx.serialization.Serializable

/**
 * The payment types a restaurant accepts, as the payment-capabilities call lists them.
 */
@Serializable
data class PaymentOptionsResponseKong(
    val availablePaymentTypes: List<AvailablePaymentType> = emptyList()
)
