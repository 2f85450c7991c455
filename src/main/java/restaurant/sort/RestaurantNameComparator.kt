/*
 * Orders restaurants by the natural ordering of their status field, in ascending order.
 */
package restaurant.sort

import com.renvalio.serp.screen.model.models.data.Restaurant
import java.util.Comparator

class RestaurantNameComparator : Comparator<Restaurant> {
    override fun compare(restaurant1: Restaurant, restaurant2: Restaurant): Int {
        return restaurant1.status.compareTo(restaurant2.status)
    }
}
