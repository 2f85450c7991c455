package app.menu.display

import app.basket.MenuViewModel
import menu.display.DomainFreeItem

/**
 * What the free item sheet tells its view model: an offer to show, a pick, and the user's answer,
 * which goes on to the menu view model.
 */
sealed class FreeItemEvent {
    data class LoadFreeItem(val domainFreeItem: DomainFreeItem) : FreeItemEvent()
    data class SelectFreeItem(val freeItem: DomainFreeItem.FreeItem) : FreeItemEvent()
    data class NavigateToItemOptions(val menuViewModel: MenuViewModel) : FreeItemEvent()
    data class NavigateToBasket(val menuViewModel: MenuViewModel) : FreeItemEvent()

    // The sheet's names for the same events: loaded, a pick, accepted (add to order) and declined.
    companion object {
        fun FreeItemLoaded(domainFreeItem: DomainFreeItem): FreeItemEvent = LoadFreeItem(domainFreeItem)
        fun ItemSelected(freeItem: DomainFreeItem.FreeItem): FreeItemEvent = SelectFreeItem(freeItem)
        fun Dismissed(menuViewModel: MenuViewModel): FreeItemEvent = NavigateToItemOptions(menuViewModel)
        fun Skipped(menuViewModel: MenuViewModel): FreeItemEvent = NavigateToBasket(menuViewModel)
    }
}
