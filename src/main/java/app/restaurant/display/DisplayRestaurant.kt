/*
 * Pairs a restaurant's location with its descriptive info for display.
 */
package app.restaurant.display

data class DisplayRestaurant(
    val location: DisplayRestaurantLocation,
    val info: DisplayRestaurantInfo
)
