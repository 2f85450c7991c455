package app.deals.model

import com.google.gson.annotations.SerializedName as JsonKey
import app.deals.model.DeliveryRange as PaymentType

/**
 * range (the ETA) is nullable; isBusy is a plain Boolean.
 */
data class DeliveryAdjustment(
    @JsonKey("ETA")
    val range: PaymentType?,
    @JsonKey("IsBusy")
    val isBusy: Boolean
)
