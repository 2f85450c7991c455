/*
 * Orders restaurants by rating stars, highest first, and treats a missing rating as 0.0 stars.
 */
package restaurant.sort

import com.renvalio.serp.screen.model.models.data.Restaurant
import java.util.Comparator

class RatingComparator : Comparator<Restaurant> {
    override fun compare(restaurant1: Restaurant, restaurant2: Restaurant): Int {
        val rating1 = restaurant1.rating?.ratingStars ?: 0.0
        val rating2 = restaurant2.rating?.ratingStars ?: 0.0

        // The arguments are swapped to get descending order. For example, 4.5 against 3.0 gives a
        // negative result, so 4.5 comes first.
        return rating2.compareTo(rating1)
    }
}
