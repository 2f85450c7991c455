/*
 * Orders restaurants by ascending driveDistance, with restaurants that have no distance placed
 * after all those that have one.
 */
package restaurant.sort

import com.renvalio.serp.screen.model.models.data.Restaurant
import java.util.Comparator

class OptionalScoreComparator : Comparator<Restaurant> {
    override fun compare(restaurant1: Restaurant, restaurant2: Restaurant): Int {
        return when {
            restaurant1.driveDistance == null && restaurant2.driveDistance == null -> 0
            // A null distance sorts last. Two nulls tie, and when exactly one side is null the
            // result is 1 or -1.
            restaurant1.driveDistance == null -> 1
            restaurant2.driveDistance == null -> -1
            else -> restaurant1.driveDistance!!.compareTo(restaurant2.driveDistance!!)
        }
    }
}
