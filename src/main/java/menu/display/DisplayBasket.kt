package menu.display

import com.renvalio.menu.domain.model.ServiceType

/**
 * Basket as shown on the menu. Both cross-sell blocks are nullable, while the lists can be empty.
 */
data class DisplayBasket(
    val basketId: String,
    val serviceType: ServiceType,
    val isServiceTypeSwitchable: Boolean,
    val basketItems: List<DisplayBasketItem>,
    val crossSell: DisplayCrossSell?,
    val brandedCrossSell: DisplayBrandedCrossSell?,
    val invalidItems: List<String>,
    val summary: DisplayBasketSummary,
    val hasAlcohol: Boolean
) {
    /**
     * What checkout needs first: the spend still missing to reach the restaurant's minimum order,
     * and whether the basket still needs a main item (the server's "requires other" prompt; the
     * checkout dispatcher answers it with the basket's "add a main item" message, as the summary
     * and the tray do).
     */
    val restaurantFees: RestaurantFees
        get() = RestaurantFees(summary.requiresMeal, summary.minimumSpendRequiredToAvoidThreshold)

    data class RestaurantFees(val isEmpty: Boolean, val minimumOrderValue: Double)
}
