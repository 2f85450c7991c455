/*
 * Picks the restaurant at an adapter position directly from the row's list; a position outside the
 * list throws IndexOutOfBoundsException.
 */
package app.inject2

import app.display.model.DisplayRestaurant
import app.display.model.DisplayRestaurantsRow

internal object RestaurantSelector : (DisplayRestaurantsRow, Int) -> DisplayRestaurant {
    override operator fun invoke(data: DisplayRestaurantsRow, position: Int) = data.restaurants[position]
}
