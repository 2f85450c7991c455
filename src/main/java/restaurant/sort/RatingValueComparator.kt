/*
 * Orders restaurants in ascending order of deliveryDetails.ratingValue, using that value's own
 * compareTo.
 */
package restaurant.sort

import com.renvalio.serp.screen.model.models.data.Restaurant
import java.util.Comparator

class RatingValueComparator : Comparator<Restaurant> {
    override fun compare(restaurant1: Restaurant, restaurant2: Restaurant): Int {
        return restaurant1.deliveryDetails.ratingValue.compareTo(restaurant2.deliveryDetails.ratingValue)
    }
}
