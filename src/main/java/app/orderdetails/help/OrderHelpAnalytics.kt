/*
 * Sends one fixed engagement event each time trackOrderHelpView is called, building it from a
 * template assembled once per instance.
 */
package app.orderdetails.help

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent

class OrderHelpAnalytics(private val eventLogger: EventConsumer) {

    private val event = AnalyticsEvent.of("Complex")
        .put("screenName", "/orders/order")
        .put("eventCategory", "engagement")
        .put("eventAction", "panel_order_help")
        .put("eventLabel", "view_driverassignmentchanged")

    fun trackOrderHelpView() {
        eventLogger.handle(event.build())
    }
}
