/*
 * Navigation event with view items and a from-time, which the getters also expose as items and
 * title.
 */
package app.basket.event

import com.renvalio.menu.model.ViewItems

data class GoToCollectionNowDeliveryLaterScreenEvent(
    val viewItems: ViewItems,
    val fromTime: String
) : NavigationEvent() {
    val items: ViewItems get() = viewItems
    val title: String get() = fromTime
}
