/*
 * Pairs a Basket with its network-model Restaurant, left unmapped.
 */
package velrevo

import app.basket6.Basket
import com.renvalio.activebasketfinder.network.model.Restaurant

data class ZalleFen(
    val basket: Basket,
    val restaurant: Restaurant
)
