/*
 * CheckoutAction holding restaurant seo name, postcode and latitude/longitude doubles, with no
 * validation here.
 */
package app.checkout.action

data class GoToMenuEvent(
    val restaurantSeoName: String,
    val restaurantPostcode: String,
    val latitude: Double,
    val longitude: Double
) : CheckoutAction()
