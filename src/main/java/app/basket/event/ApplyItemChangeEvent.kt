package app.basket.event

import menu.display.DisplayItem

/**
 * A modifier or deal variation of the item selector was taken back.
 */
data class ApplyItemChangeEvent(val change: DisplayItem) : MenuEvent()
