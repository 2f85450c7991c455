/*
 * Shows a basket's invalid items, with its service type, only when some exist and the summary
 * isn't dismissed.
 */
package app.basket.ui

import menu.display.DisplayBasket

class BasketItemsPresenter {

    fun displayBasket(
        view: BasketItemsView,
        displayBasket: DisplayBasket,
    ) {
        if (displayBasket.invalidItems.isNotEmpty() && !displayBasket.summary.isDismissed) {
            view.showBasketItems(displayBasket.invalidItems, displayBasket.serviceType)
        }
    }
}
