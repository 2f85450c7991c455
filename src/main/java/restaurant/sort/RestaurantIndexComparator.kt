/*
 * Orders restaurants by ascending defaultDisplayRank.
 */
package restaurant.sort

import com.renvalio.serp.screen.model.models.data.Restaurant
import java.util.Comparator

class RestaurantIndexComparator : Comparator<Restaurant> {

    override fun compare(restaurant1: Restaurant, restaurant2: Restaurant): Int {
        // The result is the difference between the two ranks, so ranks 3 and 7 give -4.
        return restaurant1.defaultDisplayRank - restaurant2.defaultDisplayRank
    }
}
