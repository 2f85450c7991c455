/*
 * Holds one network-model Restaurant without converting it to DomainRestaurant.
 */
package velrevo

import com.renvalio.activebasketfinder.network.model.Restaurant

data class RestaurantData (
    val restaurant: Restaurant
)
