package app.basket.event

import menu.display.DomainFreeItemResult

/**
 * Opens the free item sheet for the free items the basket unlocked.
 */
data class OpenFreeItem(val result: DomainFreeItemResult.Success) : NavigationEvent()
