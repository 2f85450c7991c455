/*
 * Dish row driven by DishItemBinder: text fields, a badge, controls hidden for sold-out dishes,
 * three image modes, and bindActions, which gets the item, its position and the click listener.
 */
package app.basket5

import menu.display.DisplayDishItem

interface DishView {

    fun showSoldOut()
    fun setName(name: String)
    fun setDescription(description: String)
    fun setImage(imageUrl: String)
    fun setPrice(price: String)
    fun setBadge(badge: String)
    fun hideBadge()
    fun showControls()
    fun hideControls()
    fun showPlaceholderImage()
    fun loadFallbackImage(url: String, restaurantId: String)
    fun bindActions(
        displayDishItem: DisplayDishItem,
        position: Int,
        clickListener: (DisplayDishItem, Int) -> Unit
    )
}
