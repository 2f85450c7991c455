/*
 * Builds a DisplayRestaurant from a RestaurantInfo in two parts. The location part copies Location
 * fields across. The info part carries the description and the alcohol licence id unchanged, and
 * it hands the restaurant's opening times to DisplayOpeningTimesMapper, which parses service types
 * and flags closed and current days. Because the current-day flag depends on that mapper's Clock,
 * mapping the same RestaurantInfo on different days can give different results.
 */
package app.restaurant.display2

import app.restaurant.display.DisplayRestaurant
import app.restaurant.display.DisplayRestaurantInfo
import app.restaurant.display.DisplayRestaurantLocation
import app.restaurant.model.Location
import app.restaurant.model.RestaurantInfo
import javax.inject.Inject

class DisplayRestaurantMapper @Inject constructor(
    private val displayOpeningTimesMapper: DisplayOpeningTimesMapper
) {

    /**
     * Both location and info come from the restaurant info.
     */
    fun mapRestaurant(restaurant: RestaurantInfo): DisplayRestaurant = DisplayRestaurant(
        location = mapRestaurantInfo(restaurant.location),
        info = mapServiceInfo(restaurant),
    )

    /**
     * Copies fields one to one; postcode keeps its name.
     */
    private fun mapRestaurantInfo(location: Location): DisplayRestaurantLocation = DisplayRestaurantLocation(
        address = location.address,
        city = location.city,
        postcode = location.postcode,
        latitude = location.latitude,
        longitude = location.longitude,
    )

    /**
     * Opening times are the only field transformed here. An empty restaurantOpeningTimes list
     * gives an empty openingTimesByService list.
     */
    private fun mapServiceInfo(restaurantInfo: RestaurantInfo): DisplayRestaurantInfo = DisplayRestaurantInfo(
        description = restaurantInfo.description,
        openingTimesByService = displayOpeningTimesMapper.mapOpeningTimesByService(restaurantInfo.restaurantOpeningTimes),
        alcoholLicenseId = restaurantInfo.alcoholLicenseId,
    )
}
