/*
 * Fills the personalised help card for one order. Restaurant name, id and order number are always
 * shown, then the order status is mapped to an OrderIssue set: the three live-order sets get order
 * details plus description, and every other status gets title, actions and description. Each
 * helper hides its part when the data is empty.
 */
package helpcentre.nuggets

import app.helpcentre4.PersonalisedHelpItem
import app.ui.adapter.ItemBinder
import com.renvalio.helpcentre.model.OrderIssue
import com.renvalio.helpcentre.model.OrderWrapper
import views.PersonalisedHelpView

class PersonalisedHelpRenderer :
    ItemBinder<PersonalisedHelpItem, PersonalisedHelpView> {

    override fun bind(personalisedHelpNugget: PersonalisedHelpItem, view: PersonalisedHelpView) {
        val orderWrapper = personalisedHelpNugget.order

        view
            .also {
                it.showRestaurantName(orderWrapper.restaurantName)
                it.showRestaurantId(orderWrapper.restaurantId)
                it.showOrderNumber(orderWrapper.orderNumber)
            }

        val actionButtons = OrderIssue.getActionButtonsSet(orderWrapper.orderStatus)

        // Example: a status that maps to LIVE_ORDER_ACCEPTED_LATE takes this branch, so the status
        // title is set only through bindOrderDetails.
        if (actionButtons == OrderIssue.LIVE_ORDER_NOT_ACCEPTED
            || actionButtons == OrderIssue.LIVE_ORDER_ACCEPTED_NOT_LATE
            || actionButtons == OrderIssue.LIVE_ORDER_ACCEPTED_LATE
        ) {
            bindOrderDetails(view, orderWrapper)
            bindStatusDescription(view, orderWrapper)
        } else {
            bindStatusTitle(view, orderWrapper)
            bindOrderNumber(view, orderWrapper)
            bindStatusDescription(view, orderWrapper)
        }
    }

    /**
     * Shows the order's actions, or hides the actions area when the list is null or empty.
     */
    private fun bindOrderNumber(personalisedHelpView: PersonalisedHelpView, orderWrapper: OrderWrapper) {
        if (orderWrapper.actions.isNullOrEmpty()) {
            personalisedHelpView.hideActions()
        } else {
            personalisedHelpView.apply {
                setActions(orderWrapper.actions)
                showActions()
            }
        }
    }

    private fun bindStatusTitle(personalisedHelpView: PersonalisedHelpView, orderWrapper: OrderWrapper) {
        // An empty title hides the title view instead of showing blank text.
        if (orderWrapper.orderStatusTitle.isEmpty()) {
            personalisedHelpView.hideStatusTitle()
        } else {
            personalisedHelpView.setStatusTitle(orderWrapper.orderStatusTitle)
        }
    }

    private fun bindStatusDescription(
        personalisedHelpView: PersonalisedHelpView,
        orderWrapper: OrderWrapper
    ) {
        if (orderWrapper.orderStatusDescription.isEmpty()) {
            personalisedHelpView.hideStatusDescription()
        } else {
            personalisedHelpView.setStatusDescription(orderWrapper.orderStatusDescription)
        }
    }

    /**
     * For live orders the title, actions and order details appear together only when there are
     * actions; with none, only the title is hidden.
     */
    private fun bindOrderDetails(personalisedHelpView: PersonalisedHelpView, orderWrapper: OrderWrapper) {
        when {
            orderWrapper.actions.isNullOrEmpty() -> personalisedHelpView.hideStatusTitle()
            else -> {
                personalisedHelpView.apply {
                    setStatusTitle(orderWrapper.orderStatusTitle)
                    setActions(orderWrapper.actions)
                    showOrderDetails()
                }
            }
        }
    }

}
