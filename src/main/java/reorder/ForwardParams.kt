package reorder

import com.renvalio.dispatcher.Dispatcher.Reorder.LocationParams

/**
 * locationParams may be null; seo name and basket id are always required.
 */
data class Forward(val restaurantSeoName: String, val basketId: String, val locationParams: LocationParams?)
