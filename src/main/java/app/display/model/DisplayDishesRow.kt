/*
 * A titled row of dishes; componentId, subtitle and conversationId may be null.
 */
package app.display.model

data class DisplayDishesRow(
    val componentId: String?,
    val title: String,
    val subtitle: String?,
    val dishes: List<DisplayDish>,
    val trackingId: String,
    val conversationId: String?
)
