/*
 * Closed set of ways to navigate to a restaurant; only Menu also carries the restaurant id.
 */
package app.restaurant.display

sealed class RestaurantNavigation {
    data class DeepLink(val restaurantSeoName: String) : RestaurantNavigation()
    data class Menu(
        val restaurantSeoName: String,
        val restaurantId: String
    ) : RestaurantNavigation()
}
