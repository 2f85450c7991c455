package menu.display

/**
 * The badge the menu's offers section shows when the restaurant runs a stamp card offer.
 */
sealed class Restaurant2 {
    object StampCard : Restaurant2()

    companion object {
        val freeDeliveryBadge: Restaurant2 = StampCard
    }
}
