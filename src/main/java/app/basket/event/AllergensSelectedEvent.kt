/*
 * Basket event that carries a phone number and an allergen URL.
 */
package app.basket.event

data class AllergensSelectedEvent(
    val phoneNumber: String,
    val allergenUrl: String
) : BasketEvent()
