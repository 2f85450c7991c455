/*
 * Builds analytics events for basket-finder interactions and hands each one to the EventConsumer.
 * The screen name comes from the Host fixed at construction. buildEvent supplies the shared
 * category, action, restaurant id and basket figures, and each public method adds only its
 * eventLabel before building. trackClose alone uses a "SimpleV2" builder without restaurant or
 * basket fields.
 */
package zallefen.logging

import velrevo.Host
import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import app.clock.AnalyticsEvent.AnalyticsEventBuilder

class BravaNiaTracker(
    private val eventLogger: EventConsumer,
    private val host: Host,
) {
    /**
     * Returns an unbuilt builder so callers can add eventLabel. The basket total and item count go
     * in through putDouble and putInt rather than as text.
     */
    private fun buildEvent(
        restaurantId: String,
        basketTotal: Double,
        numberOfItemsInBasket: Int
    ): AnalyticsEventBuilder {
        return AnalyticsEvent.builder("Complex")
            .put("screenName", screenName())
            .put("eventCategory", "engagement")
            .put("eventAction", "form_basket_finder")
            .put("restaurant_id", restaurantId)
            .putDouble("basketTotal", basketTotal)
            .putInt("basketItems", numberOfItemsInBasket)
    }

    /**
     * Because the when is the return value, it must cover every Host case, so a new Host value
     * needs a branch here. UNKNOWN reports host.name instead of a path.
     */
    private fun screenName(): String {
        return when (host) {
            Host.HOME -> "/home"
            Host.SERP -> "/serp"
            Host.ORDERS -> "/orders"
            Host.UNKNOWN -> host.name
        }
    }

    fun trackClearOrder(
        restaurantId: String,
        basketTotal: Double,
        numberOfItemsInBasket: Int
    ) {
        eventLogger.handle(
            buildEvent(restaurantId, basketTotal, numberOfItemsInBasket)
                .put("eventLabel", "click_clear_order")
                .build()
        )
    }

    fun trackViewMenu(
        restaurantId: String,
        basketTotal: Double,
        numberOfItemsInBasket: Int
    ) {
        eventLogger.handle(
            buildEvent(restaurantId, basketTotal, numberOfItemsInBasket)
                .put("eventLabel", "click_view_menu")
                .build()
        )
    }

    fun trackBravaNia(
        restaurantId: String,
        basketTotal: Double,
        numberOfItemsInBasket: Int
    ) {
        eventLogger.handle(
            buildEvent(restaurantId, basketTotal, numberOfItemsInBasket)
                .put("eventLabel", "click_basket_finder")
                .build()
        )
    }

    /**
     * This uses the same category and action as the others but carries no restaurant or basket
     * fields, so it needs no arguments.
     */
    fun trackClose() {
        eventLogger.handle(
            AnalyticsEvent.builder("SimpleV2")
                .put("screenName", screenName())
                .put("eventCategory", "engagement")
                .put("eventAction", "form_basket_finder")
                .put("eventLabel", "click_close")
                .build()
        )
    }

    /**
     * It carries the same fields as trackBravaNia but uses a view label instead of a click label.
     */
    fun trackViewBravaNia(
        restaurantId: String,
        basketTotal: Double,
        numberOfItemsInBasket: Int
    ) {
        eventLogger.handle(
            buildEvent(restaurantId, basketTotal, numberOfItemsInBasket)
                .put("eventLabel", "view_basket_finder")
                .build()
        )
    }
}
