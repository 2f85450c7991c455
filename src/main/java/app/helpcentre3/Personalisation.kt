/*
 * Gson model of personalisation data holding a latest order, call and order actions, and named
 * modal steps. Public getters expose aliases over the stored fields.
 */
package app.helpcentre3

import com.google.gson.annotations.SerializedName

data class Personalisation(
    @field:SerializedName("latestOrder")
    private var latestOrder: LatestOrder? = null,

    @field:SerializedName("callRestaurantAction")
    val callRestaurantAction: GarleRenAction? = null,

    @field:SerializedName("latestOrderLoadError")
    private val isLatestOrderLoadError: Boolean = false,

    @field:SerializedName("orderActions")
    val orderActions: List<GarleRenAction>? = emptyList(),

    @field:SerializedName("cancellationFee")
    private val cancellationFee: Double = 0.0,

    @field:SerializedName("modals")
    private val _modals: Map<String, StepResponse>? = null,
) {

    /**
     * Falls back to an empty map when modals is missing or null, so lookups need no null check.
     */
    val modals: Map<String, StepResponse>
        get() = _modals ?: emptyMap()

    /** The order's detail steps and its call-restaurant action, as the help screens name them. */
    val orderDetails: Map<String, StepResponse>
        get() = modals
    val orderDetailsAction: GarleRenAction?
        get() = callRestaurantAction
    /**
     * Unlike modals, this has no fallback, so an explicit JSON null stays null.
     */
    val actions: List<GarleRenAction>?
        get() = orderActions
}
