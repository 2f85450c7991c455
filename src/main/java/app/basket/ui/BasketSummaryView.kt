/*
 * Receives the header title, description, badge, card and filtered messages that
 * BasketHeaderPresenter pushes.
 */
package app.basket.ui

import menu.display.BasketMessage

interface BasketSummaryView {
    fun setTitle(title: String)

    fun showItems(items: List<BasketMessage>)

    fun setDescription(description: String)

    fun hideDescription()

    fun clearHeader()

    fun showBadge()

    fun showCard()
}
