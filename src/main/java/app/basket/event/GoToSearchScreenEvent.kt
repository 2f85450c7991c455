/*
 * Navigation event to the search screen, where restaurantId may be null.
 */
package app.basket.event

data class GoToSearchScreenEvent(val restaurantId: String?) : NavigationEvent()
