/*
 * Holds display data for one titled row of restaurants, with an optional subtitle and see-more
 * search target.
 */
package app.display.model

data class DisplayRestaurantsRow(
    val componentId: String?,
    val conversationId: String?,
    val title: String,
    val subtitle: String?,
    val seeMoreAction: DisplayViewSearchTarget?,
    val restaurants: List<DisplayRestaurant>,
    val focusProperties: List<String>,
    val trackingId: String,
)
