/*
 * Responds to basket items that the chosen service type cannot serve: it logs the unavailability,
 * shows a dialog offering to switch service type for those items, then tells the view model to
 * clear the selection.
 */
package app.dialog

import androidx.fragment.app.Fragment
import app.analytics4.EventConsumer
import app.basket.MenuViewModel
import app.basket.event.ClearSelectionEvent
import app.basket.ui.BasketItemsView
import app.menu.tracking.MenuTrackingEvents
import com.renvalio.menu.domain.model.ServiceType
import app.menu.dialogs.MenuDialogs

class InvalidItemsHandler(
    private val dialogBuilder: MenuDialogs,
    private val fragment: Fragment,
    private val viewModel: MenuViewModel,
    private val eventLogger: EventConsumer,
) : BasketItemsView {

    override fun showBasketItems(invalidItems: List<String>, serviceType: ServiceType) {
        eventLogger.handle(MenuTrackingEvents.itemsServiceTypeUnavailable())
        dialogBuilder.showSwitchServiceTypeDialog(serviceType, invalidItems, fragment)
        viewModel.onEvent(ClearSelectionEvent)
    }
}
