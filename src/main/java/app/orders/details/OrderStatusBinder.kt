/*
 * Renders one order's status onto an OrderDetailsView by deciding which view calls to make from
 * the order's collection, paid and dine-in state, its status value and several feature flags.
 * bindOrderStatus is the main entry point. It may stop early with an empty state. Otherwise it
 * takes a text bundle from the mapper and sends it down either a dine-in path or a standard path,
 * then makes one last call based on whether the order is finished. bindOrderVoucher routes the
 * voucher text on its own path, and the binder keeps no state between calls.
 */
package app.orders.details

import app.basket.model.Order
import app.basket.model.OrderStatus
import app.display.DisplayOrder
import app.dinein.DineInFeature
import app.features2.CancelledSubStatusFlags
import app.features2.OrdersEtaInThePastFeature
import app.features2.OrdersVoucherMessageFeature
import app.order.display.OrderStatusPredicates
import app.order.display.OrderStatusTextMapper
import app.order.display.OrderStatusTextProvider
import app.order.display.DineInIntents.isDineInOrder
import app.order.display.DineInIntents.openDineInHelp as openDineInHelpLink
import app.orders.details2.OrderDetailsView
import order.status.OrderStatusChecks

@Suppress("NestedBlockDepth")
class OrderStatusBinder(
    private val newOrderDisplayInfoProvider: OrderStatusTextMapper,
    private val ordersEtaInThePastFeature: OrdersEtaInThePastFeature,
    private val ordersCancelledSubStatusFeature: CancelledSubStatusFlags,
    private val ordersVoucherMessageFeature: OrdersVoucherMessageFeature,
    private val etaInThePastUseCase: EtaInThePastUseCase,
    private val orderStatusUtils: OrderStatusPredicates,
    private val dineInTitleStatusUseCase: OrderStatusTextProvider,
    private val dineInFeature: DineInFeature
) {
    /**
     * Does nothing when the flag is off, because both arms return Unit. When the flag is on, a
     * non-empty string is shown and an empty one calls clearError instead.
     */
    private fun bindStatusNote(status: String, view: OrderDetailsView) =
        if (ordersCancelledSubStatusFeature.isEnabled()) {
            if (status.isNotEmpty()) view.showStatusText(status)
            else view.clearError()
        } else {
            Unit
        }

    private fun bindTitleAndSubtitle(
        order: Order, view: OrderDetailsView,
        middleText: String,
        topText: String
    ) {
        // The flag is tested first, so shouldShowEtaInPast, and the use case inside it, only run
        // when the feature is enabled.
        if (ordersEtaInThePastFeature.isEnabled() &&
            shouldShowEtaInPast(order)
        ) {
            // In the past-ETA case the top line comes from getEtaInPastTopText instead of topText,
            // middleText goes to showCallDriverLabel instead of showRestaurantName, and openMap is
            // called as well.
            view.showDriverName(newOrderDisplayInfoProvider.getEtaInPastTopText())
            view.showCallDriverLabel(middleText)
            view.openMap()
        } else {
            view.showDriverName(topText)
            view.showRestaurantName(middleText)
        }
    }

    /**
     * hideSearchAgain is reached both when the flag is off and when the message is null or empty.
     * Only an enabled flag with a non-empty message calls showOrderReference.
     */
    private fun bindVoucherMessage(message: String?, view: OrderDetailsView) {
        if (ordersVoucherMessageFeature.isEnabled()) {
            if (!message.isNullOrEmpty()) {
                view.showOrderReference(message)
            } else {
                view.hideSearchAgain()
            }
        } else {
            view.hideSearchAgain()
        }
    }

    /**
     * A missing capabilities or driverTracking object gives null, which falls back to false.
     */
    private fun isOrderFlagEnabled(order: Order): Boolean {
        val capabilitiesInfo = order.restaurantInfo.capabilities?.driverTracking?.capable
        return capabilitiesInfo ?: false
    }

    /**
     * All four conditions must hold. Because && short-circuits, the ETA use case is only asked
     * once the order is a collection, the tracking flag is true and the status counts as in
     * progress.
     */
    private fun shouldShowEtaInPast(order: Order): Boolean =
        order.information.isCollection &&
            isOrderFlagEnabled(order) &&
            OrderStatusChecks.isInProgress(OrderStatus.findByValue(order.statusInfo.value)) &&
            etaInThePastUseCase.isEtaInPast(order)

    fun bindOrderStatus(order: Order, view: OrderDetailsView) {
        // A paid collection that is still awaiting or processing returns here. It skips
        // hideProgress, all text binding and the finished check below.
        if (order.information.isCollection && order.information.isPaid &&
            orderStatusUtils.isAwaitingOrProcessing(order.statusInfo.value)
        ) {
            view.showEmptyState()
            return
        }
        view.hideProgress()
        val orderInfoToUi = newOrderDisplayInfoProvider.buildOrderDetails(order)
        val topText = orderInfoToUi.topText
        val middleText = orderInfoToUi.middleText
        val bottomText = orderInfoToUi.bottomText
        val cancelledText = orderInfoToUi.cancelledText
        val cancelledSpannableText = orderInfoToUi.cancelledSpannableText

        // Both paths use topText. The dine-in path uses cancelledSpannableText and the table and
        // cancelled texts from the dine-in provider. The standard path uses middleText, bottomText
        // and cancelledText.
        if (isDineInOrder(order, dineInFeature)) {
            val tableText = dineInTitleStatusUseCase.getTableText(order)
            val cancelledStatusText = dineInTitleStatusUseCase.getCancelledText(order)
            view.showMessage(topText)
            view.showEta(tableText)
            view.setWhatsHappeningText(cancelledSpannableText)
            // The help-link function is passed as a reference, so the view supplies the context it
            // runs with.
            view.runWithContext(::openDineInHelpLink)
            view.showOrderDate(cancelledStatusText)
        } else {
            view.showRestaurantAddress(newOrderDisplayInfoProvider.getTimeText(order))
            bindTitleAndSubtitle(order, view, middleText, topText)
            bindStatusNote(cancelledText, view)
            // An empty bottomText calls hideHelpCentre instead of showing an address.
            if (bottomText.isNotEmpty()) view.showDeliveryAddress(bottomText)
            else view.hideHelpCentre()
        }

        // Runs after either path, so both dine-in and standard orders end with scrollToOrderNotes
        // or showCancelled.
        if (orderStatusUtils.isFinished(order.statusInfo.value)) {
            view.scrollToOrderNotes()
        } else {
            view.showCancelled()
        }
    }

    fun bindOrderVoucher(orderDomain: DisplayOrder, view: OrderDetailsView) =
        bindVoucherMessage(orderDomain.voucher, view)
}
