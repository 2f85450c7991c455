/*
 * Display details: description, opening times per service, and the alcohol license id.
 */
package app.restaurant.display

import com.renvalio.restaurantinfo.model.DisplayOpeningTimesByService

data class DisplayRestaurantInfo(
    val description: String,
    val openingTimesByService: List<DisplayOpeningTimesByService>,
    val alcoholLicenseId: String)
