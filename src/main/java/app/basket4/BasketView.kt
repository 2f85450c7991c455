/*
 * Display actions the basket presenter calls on its screen.
 */
package app.basket4

import velrevo.BravaNiaResult

interface BasketView {
    fun showBasketUpdated()
    fun hideError()
    fun showError(basketSize: Int)
    fun showBasket(basket: BravaNiaResult)
}
