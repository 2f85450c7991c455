/*
 * Gathers menu and display-basket values into the CheckoutDispatcherData passed to checkout,
 * converting the menu service type into an order type.
 */
package menu.mapper

import app.schedule.DomainMenu
import app.order.OrderType
import com.renvalio.menu.domain.model.ServiceType
import com.renvalio.menu.model.CheckoutDispatcherData
import menu.display.DisplayBasket

class CheckoutDataMapper {
    fun toCheckoutData(
        menuData: DomainMenu,
        displayBasket: DisplayBasket,
        hasMenuOpenedFromReferralCampaign: Boolean
    ): CheckoutDispatcherData {
        val basket = displayBasket.summary
        // The item count adds each row's itemQuantity, so a deal row of 2 and a product row of 3
        // give 5.
        val itemTotalCount = displayBasket.basketItems.sumOf { it.itemQuantity }
        val checkoutType = toCheckoutType(displayBasket.serviceType)
        val location = menuData.restaurantLocation

        // The tip starts at 0.0; basketTotal takes the summary's basketTotalPrice and
        // basketSubTotal its basketTotalItems, which DisplayBasketMapper fills from the basket's
        // total and itemsTotal.
        return CheckoutDispatcherData(
            basketId = displayBasket.basketId,
            serviceType = checkoutType,
            restaurantAddress = location.address,
            restaurantPostcode = location.postcode,
            restaurantCity = location.city,
            restaurantPhoneNumber = menuData.restaurantPhoneNumber,
            restaurantName = menuData.restaurantName,
            restaurantSeoName = menuData.restaurantSeoName,
            basketRestaurantId = menuData.restaurantId.toLong(),
            basketItemCount = itemTotalCount,
            basketTotal = basket.basketTotalPrice,
            basketSubTotal = basket.basketTotalItems,
            basketTotalTipAmount = 0.0,
            deliveryCharge = basket.deliveryCharges,
            basketDiscount = basket.amountDiscounted,
            menuId = menuData.menuGroupId,
            hasMenuOpenedFromReferralCampaign = hasMenuOpenedFromReferralCampaign
        )
    }

    /**
     * The when has no else branch, so adding a ServiceType value breaks compilation until it is
     * mapped here.
     */
    private fun toCheckoutType(serviceType: ServiceType) = when (serviceType) {
        ServiceType.DELIVERY -> OrderType.DELIVERY
        ServiceType.COLLECTION -> OrderType.COLLECTION
        ServiceType.DINE_IN -> OrderType.DINE_IN
    }
}
