/*
 * Holds the single mutable basket indicator state that each use case reads, replacing it wholesale
 * with copy() on each change, so snapshots taken earlier keep their values. A separate private
 * hidden flag exists alongside it, and hide() and show() never touch that flag.
 */
package velrevo

import app.basket6.BasketProduct
import app.basket6.Deal2

class ZalleFenStateManager {

    /**
     * Independent of state.hide: only setHidden changes it, and only isHidden reads it.
     */
    private var hidden: Boolean = false

    var state = createInitialState()

    /**
     * Keeps restaurant, query and hide; only the basket contents, subtotal and item count reset.
     */
    fun clearBasket() {
        state = state.copy(products = emptyList(), deals = emptyList(), subtotal = 0.0, numberOfItems = 0)
    }

    data class BasketIndicatorState(
        val restaurant: DomainRestaurant,
        val products: List<BasketProduct>,
        val deals: List<Deal2>,
        val subtotal: Double,
        val numberOfItems: Int,
        val zalleFenQuery: ZalleFenQuery,
        val hide: Boolean
    )

    private fun createInitialState(): BasketIndicatorState {
        return BasketIndicatorState(
            restaurant = DomainRestaurant("", "", "", null),
            products = listOf(),
            deals = listOf(),
            subtotal = 0.0,
            numberOfItems = 0,
            zalleFenQuery = ZalleFenQuery(Host.UNKNOWN, LocationInfo2(null, null, null, false)),
            hide = false
        )
    }

    fun isHidden(): Boolean {
        return hidden
    }

    fun hide() {
        state = state.copy(hide = true)
    }

    fun show() {
        state = state.copy(hide = false)
    }

    fun setHidden(value: Boolean) {
        hidden = value
    }

}
