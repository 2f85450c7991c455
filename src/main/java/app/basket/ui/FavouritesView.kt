/*
 * Receives the formatted favourites total and the checkout button visibility.
 */
package app.basket.ui

internal interface FavouritesView {
    fun showTotal(formatAmount: String)
    fun showCheckoutButton()
    fun hideCheckoutButton()
}
