/*
 * Models checkout as either having no basket or holding a loaded Basket.
 */
package app.checkout.state

import app.basket6.Basket

sealed class CheckoutState {
    object Empty : CheckoutState()
    data class Loaded(val basket: Basket) : CheckoutState()
}
