package app.deals.model

import com.google.gson.annotations.SerializedName
import app.deals.model.DeliveryRange as PaymentType

/**
 * range (the ETA) is nullable; isBusy is a plain Boolean.
 */
data class DeliveryAdjustment(
    @SerializedName("ETA")
    val range: PaymentType?,
    @SerializedName("IsBusy")
    val isBusy: Boolean
)
