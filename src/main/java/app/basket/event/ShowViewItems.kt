package app.basket.event

import com.renvalio.menu.model.ViewItems

/**
 * Shows the items asked for (a category or a search) after the collection-only notice.
 */
data class ShowViewItems(val viewItems: ViewItems) : NavigationEvent() {
    val items: ViewItems get() = viewItems
}
