/*
 * Declares the free-item screen that FreeItemsPresenter drives. The listener methods hand over
 * callbacks that run FreeItemsCallback methods, and showFallbackLogo also takes a restaurant id.
 */
package app.basket.ui

import menu.display.DomainFreeItem

interface MenuView {

    fun showLogo(imageUrl: String)
    fun showMenuLoading()
    fun showRestaurantName(name: String)
    fun showFallbackLogo(imageUrl: String, restaurantId: String)
    fun showDescription(text: String)
    fun hideFreeItemsSection()
    fun showFreeItemTitle(title: String)
    fun setOnContinueListener(listener: () -> Unit)
    fun showFreeItems(
        freeItems: List<DomainFreeItem.FreeItem>,
        listener: (DomainFreeItem.FreeItem) -> Unit
    )
    fun setOnPrimaryActionListener(listener: () -> Unit)
    fun clearImage()
}
