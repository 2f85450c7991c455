/*
 * Navigation event that carries the menu items, schedule, two collection flags and service type
 * for the preorder screen. Data class equality and hashing compare only the five constructor
 * values, so the derived getters have no effect on either.
 */
package app.basket.event

import com.renvalio.menu.domain.model.ServiceType
import com.renvalio.menu.model.ViewItems
import menu.display.DisplaySchedule

data class GoToPreorderScreenEvent(
    val viewItems: ViewItems,
    val schedule: DisplaySchedule,
    val isCollectionOnly: Boolean,
    val isOpenForCollectionPreorder: Boolean,
    val serviceType: ServiceType
) : NavigationEvent() {
    // As the menu landing page reads them.
    val items: ViewItems get() = viewItems
    val isHalal: Boolean get() = isCollectionOnly
    val isAllergicToAlcohol: Boolean get() = isOpenForCollectionPreorder
}
