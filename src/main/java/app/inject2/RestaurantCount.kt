/*
 * Reports how many tiles the row has, which is its restaurant list size.
 */
package app.inject2

import app.display.model.DisplayRestaurantsRow

internal object RestaurantCount : (DisplayRestaurantsRow) -> Int {
    override operator fun invoke(data: DisplayRestaurantsRow) = data.restaurants.size
}
