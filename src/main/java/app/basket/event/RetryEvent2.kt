/*
 * Basket event whose single flag says whether the menu should be refreshed.
 */
package app.basket.event

data class RetryEvent2(
    val refreshMenu: Boolean
) : BasketEvent()
