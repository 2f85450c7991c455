/*
 * Describes a product card as CategoryItemBinder drives it. Price text comes in plain, from and
 * alcohol variants with the name or basket count. The card also has a description, icon labels, a
 * sold-out or available state, a favourite marker and three image modes.
 */
package app.basket5

import com.renvalio.menu.ui.widget.Labels
import iconography.IconFactory
import menu.display.BasketMessage

interface CategoryProductView {

    fun setImage(url: String)

    fun bindItem(
        message: BasketMessage,
        clickListener: (BasketMessage) -> Unit
    )


    fun setPrice(price: String)
    fun setPriceWithCount(name: String, count: Int)
    fun setAlcoholPriceWithCount(name: String, count: Int)
    fun setAlcoholFromPrice(name: String)
    fun setDescription(description: String)
    fun setFromPrice(name: String)
    fun hideDescription()
    fun addLabel(type: Labels.Type, iconFactory: IconFactory)
    fun clearLabels()
    fun showSoldOut()
    fun showAvailable()
    fun hideFavourite()
    fun showFavourite()
    fun showNoImage()
    fun loadImage(url: String)
}
