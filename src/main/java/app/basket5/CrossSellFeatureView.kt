/*
 * Carousel cross-sell section: a title, the items with a click callback that gets the tapped item
 * with its position, and a way to hide it.
 */
package app.basket5

import app.schedule.CrossSellInCarousel
import app.schedule.DomainCrossSellItem

interface CrossSellFeatureView {
    fun setTitle(title: String)
    fun showItems(items: List<DomainCrossSellItem>, clickListener: (CrossSellInCarousel) -> Unit)
    fun hide()
}
