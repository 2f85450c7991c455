package app.deals.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Nothing here orders bands or checks that their minimumAmount values don't overlap.
 */
data class DeliveryFees(
    @c_2("MinimumOrderValue")
    val minimumOrderValue: Int,
    @c_2("Bands")
    val bands: List<DeliveryFeeBand>
)
