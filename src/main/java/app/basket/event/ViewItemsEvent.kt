package app.basket.event

import com.renvalio.menu.model.ViewItems

/**
 * Asks for the items of a category or of the menu search.
 */
data class ViewItemsEvent(val viewItems: ViewItems) : BasketEvent()
