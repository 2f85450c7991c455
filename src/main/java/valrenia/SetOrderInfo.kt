/*
 * Holds one order's ids, restaurant details, customer name and age in days.
 */
package valrenia

internal data class SetOrderInfo(
    val orderId: String,
    val restaurantId: String,
    val restaurantName: String,
    val restaurantLogoUrl: String,
    val customerName: String,
    val daysSinceOrderPlaced: Long
) : FeedbackContent()
