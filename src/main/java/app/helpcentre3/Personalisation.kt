package app.helpcentre3

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so an instance can be built with no arguments; orderActions defaults
 * to an empty list.
 */
data class Personalisation(
    @field:c_2("latestOrder")
    private var latestOrder: LatestOrder? = null,

    @field:c_2("callRestaurantAction")
    val callRestaurantAction: GarleRenAction? = null,

    @field:c_2("latestOrderLoadError")
    private val isLatestOrderLoadError: Boolean = false,

    @field:c_2("orderActions")
    val orderActions: List<GarleRenAction>? = emptyList(),

    @field:c_2("cancellationFee")
    private val cancellationFee: Double = 0.0,

    @field:c_2("modals")
    private val _modals: Map<String, StepResponse>? = null,
) {

    /**
     * Null modals read as an empty map.
     */
    val modals: Map<String, StepResponse>
        get() = _modals ?: emptyMap()

    /** The order's detail steps and its call-restaurant action, as the help screens name them. */
    val orderDetails: Map<String, StepResponse>
        get() = modals
    val orderDetailsAction: GarleRenAction?
        get() = callRestaurantAction
    val actions: List<GarleRenAction>?
        get() = orderActions
}
