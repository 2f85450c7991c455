package app.basket.event

import menu.display.DisplayItem

/**
 * A row of the item selector was picked: a variation, a modifier or a deal variation.
 */
data class SelectDisplayItemEvent(val displayItem: DisplayItem) : MenuEvent()
