/*
 * Puts restaurants carrying the FREE_DELIVERY label ahead of those without it. Restaurants on the
 * same side compare equal.
 */
package restaurant.sort

import com.renvalio.serp.screen.model.models.data.Restaurant
import java.util.Comparator

class FreeDeliveryComparator : Comparator<Restaurant> {
    override fun compare(restaurant1: Restaurant, restaurant2: Restaurant): Int {
        val labels1 = restaurant1.labels
        val labels2 = restaurant2.labels

        val label = Restaurant.Label.FREE_DELIVERY

        // Example: if only restaurant1 has the label the result is -1; if only restaurant2 has it
        // the result is 1; if both or neither have it the result is 0.
        return if (labels1.contains(label) && labels2.contains(label)) 0
        else if (!labels1.contains(label) && !labels2.contains(label)) 0
        else if (labels1.contains(label)) -1
        else 1
    }
}
