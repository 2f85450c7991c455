package app.restaurant.display2

import app.restaurant.display.DisplayRestaurant2
import app.restaurant.display.DisplayRestaurantInfo
import app.restaurant.display.DisplayRestaurantLocation
import app.restaurant.model.Location2
import app.restaurant.model.RestaurantInfo2
import app.restaurant.model.Restaurant2
import javax.inject.Inject

class DisplayRestaurantMapper @Inject constructor(
    private val displayOpeningTimesMapper: DisplayOpeningTimesMapper
) {

    /**
     * Both location and info come from restaurantInfo; no other Restaurant2 field is read.
     */
    fun mapRestaurant(restaurant: Restaurant2): DisplayRestaurant2 = DisplayRestaurant2(
        location = mapRestaurantInfo(restaurant.restaurantInfo.location),
        info = mapServiceInfo(restaurant.restaurantInfo),
    )

    /**
     * Copies fields one to one; postcode is renamed postCode.
     */
    private fun mapRestaurantInfo(location: Location2): DisplayRestaurantLocation = DisplayRestaurantLocation(
        address = location.address,
        city = location.city,
        postCode = location.postcode,
        latitude = location.latitude,
        longitude = location.longitude,
    )

    /**
     * Every service's opening times are mapped here, each day with its today flag.
     */
    private fun mapServiceInfo(restaurantInfo: RestaurantInfo2): DisplayRestaurantInfo = DisplayRestaurantInfo(
        description = restaurantInfo.description,
        openingTimes = displayOpeningTimesMapper.mapOpeningTimesByService(restaurantInfo.restaurantOpeningTimes),
        alcoholLicenseId = restaurantInfo.alcoholLicenseId,
    )
}
