/*
 * Display contract that BasketItemLineBinder drives for one basket entry: text setters, a click
 * binding for the whole entry, and show or hide calls for the detail text and the expand button.
 */
package app.basket5

import menu.display.DisplayBasketItem

interface BasketItemsView {

    fun setTitleAndCount(title: String, count: Int)

    fun setItemsText(text: String)

    fun hideItems()

    fun setPrice(price: String)

    fun bindItem(
            item: DisplayBasketItem,
            clickListener: (DisplayBasketItem) -> Unit
    )

    fun showExpandButton(
            item: DisplayBasketItem,
            clickListener: (DisplayBasketItem) -> Unit
    )

    fun hideExpandButton()
}
