/*
 * Receives the dine-in notice that BasketIconPresenter sends for dine-in baskets.
 */
package app.basket.ui

interface DineInView {
    fun showDineInMessage()
}
