package reorder

import com.renvalio.dispatcher.Dispatcher.Reorder.LocationParams

/**
 * Where a successful reorder goes next: the restaurant's menu with the new basket, at the order's
 * location when it is known.
 */
data class ForwardParams(
    val restaurantSeoName: String,
    val basketId: String,
    val location: LocationParams?
) {
    val locationParams: LocationParams?
        get() = location
}
