package app.deals.model

import com.google.gson.annotations.SerializedName
import app.deals.model.DeliveryRange

/**
 * range (the ETA) is nullable; isBusy is a plain Boolean.
 */
data class DeliveryAdjustment(
    @SerializedName("ETA")
    val range: DeliveryRange?,
    @SerializedName("IsBusy")
    val isBusy: Boolean
)
