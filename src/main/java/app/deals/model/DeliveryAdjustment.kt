package app.deals.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * eta is nullable; isBusy is a plain Boolean.
 */
data class DeliveryAdjustment(
    @JsonKey("ETA")
    val eta: PaymentType?,
    @JsonKey("IsBusy")
    val isBusy: Boolean
)
