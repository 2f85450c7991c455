/*
 * Callback that receives the adapter position and data of a bound restaurant.
 */
package app.serp.display

import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

public interface RestaurantBindListener {
    public fun onRestaurantBound(position: Int, restaurant: DisplayRestaurant)
}
