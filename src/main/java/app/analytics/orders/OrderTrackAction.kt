/*
 * Analytics actions for orders, each carrying the string value that is sent out.
 */
package app.analytics.orders

enum class OrderTrackAction(val value: String) {
    REORDER("reorder"),
    IMPRESSION("impression")
}
