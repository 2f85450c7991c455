/*
 * Orders restaurants by service type, using ServiceType's natural ordering after folding combined
 * delivery-and-collection into delivery-only.
 */
package restaurant.sort

import com.renvalio.serp.screen.model.models.data.Restaurant
import java.util.Comparator

class DeliveryModeComparator : Comparator<Restaurant> {
    override fun compare(restaurant1: Restaurant, restaurant2: Restaurant): Int {
        val deliveryMode1 = when (restaurant1.serviceType) {
            // A DELIVERY_AND_COLLECTION restaurant is treated as DELIVERY_ONLY, so those two types
            // always compare equal.
            Restaurant.ServiceType.DELIVERY_AND_COLLECTION -> Restaurant.ServiceType.DELIVERY_ONLY
            else -> restaurant1.serviceType
        }

        val deliveryMode2 = when (restaurant2.serviceType) {
            Restaurant.ServiceType.DELIVERY_AND_COLLECTION -> Restaurant.ServiceType.DELIVERY_ONLY
            else -> restaurant2.serviceType
        }

        // The result comes only from ServiceType's own compareTo on the folded values. Unfolded
        // types keep their usual relative order.
        return deliveryMode1.compareTo(deliveryMode2)
    }
}
