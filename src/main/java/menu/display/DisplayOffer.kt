/*
 * Models a menu offer as a sealed choice between a backend-described offer and a free-delivery
 * offer that carries a qualifying value.
 */
package menu.display

sealed class DisplayOffer {
    abstract val offerType: String

    data class BuiltOnBackend(
        val description: String,
        override val offerType: String
    ) : DisplayOffer()

    data class FreeDelivery(
        val qualifyingValue: Double,
        override val offerType: String
    ) : DisplayOffer()
}
