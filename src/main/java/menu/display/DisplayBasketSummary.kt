package menu.display

import app.basket6.Adjustment
import app.basket6.CategoryOffer
import app.basket6.Offer
import app.basket6.RestaurantOffer
import app.menu.adapter.BasketItem
import com.renvalio.menu.domain.model.ServiceType

/**
 * The basket's totals and prompts, the last row of the basket list. [basketTotalItems] is the
 * items' total, [basketTotalPrice] the amount to pay. The summary binder reads the first three in
 * constructor order under its own names (total, serviceFee, deliveryFee) and its view shows them
 * as subtotal, total and delivery fee.
 */
data class DisplayBasketSummary(
    val basketTotalItems: Double,
    val basketTotalPrice: Double,
    val deliveryCharges: Double,
    val adjustments: List<Adjustment>,
    val minimumSpendRequiredToAvoidThreshold: Double,
    val restaurantOffer: RestaurantOffer?,
    val availableCategoryOffers: List<CategoryOffer>,
    val basketOffer: Offer?,
    val amountDiscounted: Double,
    val requiresOtherContact: Boolean,
    val shouldRefreshBasket: Boolean,
    val serviceType: ServiceType
) : BasketItem {
    val total: Double get() = basketTotalItems
    val deliveryFee: Double get() = deliveryCharges
    val serviceFee: Double get() = basketTotalPrice
    val minimumOrderShortfall: Double get() = minimumSpendRequiredToAvoidThreshold
    val subtotal: Double get() = minimumSpendRequiredToAvoidThreshold
    val categoryOffers: List<CategoryOffer> get() = availableCategoryOffers
    val offer: Offer? get() = basketOffer
    val requiresMeal: Boolean get() = requiresOtherContact
    val isDismissed: Boolean get() = shouldRefreshBasket
}
