package app.basket.event

import com.renvalio.menu.model.CheckoutDispatcherData

/**
 * Opens checkout with the data built from the menu and the basket.
 */
data class ShowCheckout(val checkoutData: CheckoutDispatcherData) : NavigationEvent()
