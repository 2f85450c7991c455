/*
 * Turns a BravaNiaResult into a call that opens a restaurant menu through MenuDispatcher, passing
 * the restaurant's names and logo, the query's location fields, and an entry point chosen from the
 * query's host.
 */
package app.basket3

import android.content.Context
import velrevo.BravaNiaResult
import velrevo.Host
import com.renvalio.dispatcher.MenuDispatcher

class BravaNiaDispatcher(
    private val context: Context,
    private val menuDispatcher: MenuDispatcher,
) {

    /**
     * The when has no else branch, so it must list every Host value, and a new value needs its own
     * entry point here; for example, Host.SERP gives SERP_ACTIVE_BASKET_FINDER.
     */
    private fun mapBravaNia(host: Host): MenuDispatcher.EntryPoint {
        return when (host) {
            Host.HOME -> MenuDispatcher.EntryPoint.HOME_ACTIVE_BASKET_FINDER
            Host.ORDERS -> MenuDispatcher.EntryPoint.ORDERS_ACTIVE_BASKET_FINDER
            Host.SERP -> MenuDispatcher.EntryPoint.SERP_ACTIVE_BASKET_FINDER
            Host.UNKNOWN -> MenuDispatcher.EntryPoint.UNKNOWN
        }
    }

    fun dispatchResult(bravaNiaResult: BravaNiaResult) {
        val restaurant = bravaNiaResult.restaurant
        val location = bravaNiaResult.zalleFenQuery.locationInfo

        menuDispatcher.openMenuWithLocation(
            context = context,
            restaurantSeoName = restaurant.seoName,
            restaurantName = restaurant.name,
            logoUrl = restaurant.logoUrl,
            areaId = location.areaId,
            isSearchLocation = location.isSearchLocation,
            latitude = location.latitude,
            longitude = location.longitude,
            origin = mapBravaNia(bravaNiaResult.zalleFenQuery.host),
        )
    }
}
