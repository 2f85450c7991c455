package app.basket.event

/**
 * Sealed, so every subclass must stay in this package and module: the item selector's events.
 */
sealed class MenuEvent
