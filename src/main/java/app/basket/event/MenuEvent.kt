package app.basket.event

/**
 * Sealed, so every subclass must stay in this package and module; CloseEvent and ExitEvent are the
 * only subtypes.
 */
sealed class MenuEvent
