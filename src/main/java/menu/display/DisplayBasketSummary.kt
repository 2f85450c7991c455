package menu.display

import app.basket6.Adjustment
import app.basket6.CategoryOffer
import app.basket6.Offer
import app.basket6.RestaurantOffer
import app.menu.adapter.BasketItem
import com.renvalio.menu.domain.model.ServiceType
import kotlin.math.roundToLong

/**
 * The basket's totals and prompts, the last row of the basket list. [basketTotalItems] is the
 * items' total, [basketTotalPrice] the amount to pay; the fee charged on top of items and delivery
 * (after discounts) is the service fee.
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
    val total: Double get() = basketTotalPrice
    val deliveryFee: Double get() = deliveryCharges
    val serviceFee: Double
        get() = ((basketTotalPrice - basketTotalItems - deliveryCharges + amountDiscounted) * 100).roundToLong() / 100.0
    val minimumOrderShortfall: Double get() = minimumSpendRequiredToAvoidThreshold
    val subtotal: Double get() = minimumSpendRequiredToAvoidThreshold
    val categoryOffers: List<CategoryOffer> get() = availableCategoryOffers
    val offer: Offer? get() = basketOffer
    val requiresMeal: Boolean get() = requiresOtherContact
    val isDismissed: Boolean get() = shouldRefreshBasket
}
