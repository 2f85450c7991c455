package menu.display

/** What the menu's banner shows for a basket error: the edit-basket state, or none. */
data class BannerState(val editBasketState: EditBasketState?)
