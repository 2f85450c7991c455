/*
 * Builds a CheckoutStore, constructing a new instance on each call.
 */
package provider

import app.checkout.state.CheckoutStore

object BasketStoreProvider {
    fun createBasketStore(): CheckoutStore = CheckoutStore()
}
