/*
 * Logs promotion analytics: a fixed event when an offer is rejected, and one basket interaction
 * event per free item added, tagged with the offer id. Each event's dish-image flag comes from
 * FreeItemPredicate, so it can be true only when the list holds a single item.
 */
package app.menu.tracking

import app.analytics4.EventConsumer
import app.basket6.Basket
import app.clock.AnalyticsEvent
import menu.display.DomainFreeItem

class PromotionEventTracker(
        val eventLogger: EventConsumer,
        val hasDishImageForTracking: FreeItemPredicate
) {
    fun trackRejectOffer() {
        eventLogger.handle(AnalyticsEvent.create("SimpleV2")
                .put("screen", "/menu/item_modal")
                .put("eventCategory", "engagement")
                .put("eventAction", "basket_add_promotion")
                .put("eventLabel", "click_reject_offer")
                .build())
    }

    fun trackFreeItems(freeItems: List<DomainFreeItem.FreeItem>,
                       menuVersion: String,
                       offerId: String,
                       basket: Basket?,
                       response: String) {
        // An empty list logs nothing. With two items, both events carry a hasDishImage of false,
        // since the predicate requires a list size of 1.
        freeItems.forEach({ freeItem ->
            val event =
                    MenuTrackingEvents.basketInteractionBuilder(
                    menuVersion,
                    basket,
                    freeItem.id,
                    freeItem.domainItemName,
                    MenuTrackingEvents.productPrice(freeItem.id, false, basket),
                    freeItem.quantity,
                    "add_promotion",
                    response,
                    freeItem.complex,
                    false,
                    "",
                    hasDishImage = hasDishImageForTracking.isFreeItemApplicable(
                            freeItems.size,
                            freeItem
                    )
            ).put("offer_id", offerId).build()
            eventLogger.handle(event)
        })
    }
}
