/*
 * Rebuilds the personalised help action list from scratch on each bind.
 */
package helpcentre.nuggets

import app.helpcentre4.PersonalisedHelpButtonsItem
import app.ui.adapter.ItemBinder
import views.ActionListView

class ActionListRenderer : ItemBinder<PersonalisedHelpButtonsItem, ActionListView> {

    override fun bind(
        nugget: PersonalisedHelpButtonsItem,
        view: ActionListView
    ) {
        view.clearActions()
        // The selected order is added ahead of the rest; null values add nothing.
        nugget.selectedOrder?.let { view.addAction(it) }
        nugget.orders?.forEach { view.addAction(it) }
        view.refreshActions()
    }

}
