/*
 * Contract for showing or hiding the basket owner display.
 */
package app.basket.ui

interface BasketOwnerView {

    fun hideBasketOwner()

    fun showBasketOwner()
}
