/*
 * Shows the total price of the selected favourites and toggles the checkout button on whether any
 * item is selected.
 */
package app.basket.ui

import menu.display.DisplayFavouriteItem
import money.MoneyFormatter

internal class FavouritesTotalPresenter(
    private val moneyFormatter: MoneyFormatter
) {

    /**
     * An empty list or no selection gives 0.0.
     */
    private fun sumSelected(
        favouriteItems: List<DisplayFavouriteItem>
    ): Double =
        favouriteItems
            .filter { it.isSelected }
            .fold(0.0) { acc, item -> acc + item.price }

    private fun hasSelected(
        favouriteItems: List<DisplayFavouriteItem>
    ): Boolean =
        favouriteItems.any { it.isSelected }

    fun showFavourites(
        favourites: List<DisplayFavouriteItem>,
        view: FavouritesView
    ) {
        val total = sumSelected(favourites)
        view.showTotal(moneyFormatter.formatAmount(total, true))

        // The button follows selection, not the total, so a selected item priced 0.0 still shows
        // it.
        if (hasSelected(favourites)) {
            view.showCheckoutButton()
        } else {
            view.hideCheckoutButton()
        }
    }
}
