package app.deals.model

import i8.c_2

/**
 * Nothing here orders bands or checks that their minimumAmount values don't overlap.
 */
data class DeliveryFees(
    @c_2("MinimumOrderValue")
    val minimumOrderValue: Int,
    @c_2("Bands")
    val bands: List<DeliveryFeeBand>
)
