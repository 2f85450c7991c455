/*
 * Chains restaurant comparators, checking them in the order they were passed, so the first one
 * that tells two restaurants apart decides.
 */
package restaurant.sort

import com.renvalio.serp.screen.model.models.data.Restaurant
import java.util.Comparator

class CompositeRestaurantComparator(vararg comparators: Comparator<Restaurant>) : Comparator<Restaurant> {

    private val comparators: List<Comparator<Restaurant>> = listOf(*comparators)

    override fun compare(restaurant1: Restaurant, restaurant2: Restaurant): Int {
        for (comparator in comparators) {
            val result = comparator.compare(restaurant1, restaurant2)
            // Later comparators only break ties. With no comparators, or when every one ties,
            // compare returns 0.
            if (result != 0) return result
        }

        return 0
    }
}
