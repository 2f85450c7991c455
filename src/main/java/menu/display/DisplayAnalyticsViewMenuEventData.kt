/*
 * Immutable payload for a view-menu analytics event, grouping menu, restaurant and service details
 * with category and item counts; only conversationId may be null.
 */
package menu.display

data class DisplayAnalyticsViewMenuEventData(
    val menuVersion: String,
    val restaurantId: String,
    val restaurantSeoName: String,
    val restaurantOffer: String,
    val serviceTypes: List<String>,
    val openStatus: String,
    val menuId: String,
    val serviceType: String,
    val numberOfCategories: Int,
    val numberOfSimpleItems: Int,
    val numberOfItemsTotal: Int,
    val conversationId: String?
)
