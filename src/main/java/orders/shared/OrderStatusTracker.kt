/*
 * Logs a page_order Braze event with the status under order_status; the class and method are open
 * for subclasses to override.
 */
package orders.shared

import braze.analytics.BrazeCustomEventLogger

open class OrderStatusTracker(private val brazeEventTrackingLogger: BrazeCustomEventLogger) {
    open fun trackStatus(status: String) {
        brazeEventTrackingLogger.logEvent("page_order", mapOf("order_status" to status))
    }
}
