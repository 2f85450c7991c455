/*
 * Sends reorder-screen analytics: a screen view event, plus attempt and success cart interaction
 * events for adding favourites, all tagged with the /menu/reorder screen name.
 */
package app.menu.tracking

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent

class ReorderEventTracker(private val eventLogger: EventConsumer) {

    fun trackReorderScreen() {
        eventLogger.handle(AnalyticsEvent.create("Screen")
                .put("screenName", "/menu/reorder")
                .build())
    }

    /**
     * The attempt event reports a basket total of 0.0 and the minimum order as not reached,
     * whatever the arguments; price fills only the item price.
     */
    fun trackAllFavourites(allFavouritesIds: String, price: Double, quantity: Int) {
        eventLogger.handle(AnalyticsEvent.create("CartInteraction")
                .put("screenName", "/menu/reorder")
                .put("basketAction", "add_favourites")
                .put("basketResponse", "attempt")
                .put("basketTotal", 0.0)
                .putBoolean("basketMovReached", false)
                .put("menuItem_id", allFavouritesIds)
                .put("menuItem_price", price)
                .putInt("menuItem_quantity", quantity)
                .put("menuItem_type", "multiple")
                .build())
    }

    /**
     * The success event reuses price as the basket total and always marks the minimum order as
     * reached.
     */
    fun trackAddFavourites(addedFavouritesIds: String, price: Double, quantity: Int) {
        eventLogger.handle(AnalyticsEvent.create("CartInteraction")
                .put("screenName", "/menu/reorder")
                .put("basketAction", "add_favourites")
                .put("basketResponse", "success")
                .put("basketTotal", price)
                .putBoolean("basketMovReached", true)
                .put("menuItem_id", addedFavouritesIds)
                .put("menuItem_price", price)
                .putInt("menuItem_quantity", quantity)
                .put("menuItem_type", "multiple")
                .build())
    }
}
