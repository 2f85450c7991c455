package app.deals.model

import json.JsonKey

/**
 * eta is nullable; isBusy is a plain Boolean.
 */
data class DeliveryAdjustment(
    @JsonKey("ETA")
    val eta: PaymentType?,
    @JsonKey("IsBusy")
    val isBusy: Boolean
)
