/*
 * Decides whether the order screen shows a status explanation and which string resource it uses,
 * reporting through the onShow and onHide callbacks. Both helpers return -1 when a status has no
 * text, which bindWhatsHappening turns into onHide.
 */
package app.orders.details

import app.basket.model.IssueReason
import app.basket.model.Order
import app.basket.model.OrderStatus
import app.features2.OrdersWhatsHappeningFeature
import app.order.display.OrderStatusPredicates
import com.renvalio.orders.R

class WhatsHappeningPresenter(
    private val orderStatusUtils: OrderStatusPredicates,
    private val ordersWhatsHappeningFeature: OrdersWhatsHappeningFeature
) {
    /**
     * Marketplace orders have text only for due date changed, accepted and on its way.
     */
    private fun getMarketplaceStatusText(status: OrderStatus): Int {
        return when (status) {
            OrderStatus.DUE_DATE_CHANGED -> R.string.orders_whats_happening_marketplace_due_date_changed
            OrderStatus.ACCEPTED -> R.string.orders_whats_happening_marketplace_accepted
            OrderStatus.ON_ITS_WAY -> R.string.orders_whats_happening_marketplace_OIW
            else -> {
                -1
            }
        }
    }

    /**
     * Non-marketplace orders have text only while a driver is being assigned, with a separate
     * string when the reason is delayed driver assignment.
     */
    private fun getAssigningDriverText(status: OrderStatus, driverStatus: IssueReason): Int {
        return when (status) {
            OrderStatus.ASSIGNING_DRIVER -> {
                when (driverStatus) {
                    IssueReason.DRIVER_ASSIGNMENT_DELAYED -> R.string.orders_whats_happening_none_marketplace_assigning_driver_driver_assignment_delayed
                    else -> {
                        R.string.orders_whats_happening_none_marketplace_assigning_driver
                    }
                }
            }

            else -> -1
        }
    }

    fun bindWhatsHappening(order: Order, onShow: (text: Int) -> Unit, onHide: () -> Unit) {
        // A disabled feature or a finished order hides the section before any status is parsed.
        if (!ordersWhatsHappeningFeature.isEnabled() ||
            orderStatusUtils.isFinished(order.statusInfo.value)
        ) {
            onHide()
            return
        }

        val orderStatus = OrderStatus.fromValue(order.statusInfo.value)
        val driverStatus = IssueReason.fromValue(order.statusInfo.statusReason)

        val statusText = if (order.information.isMarketplace) {
            getMarketplaceStatusText(orderStatus)
        } else {
            getAssigningDriverText(orderStatus, driverStatus)
        }

        if (statusText == -1) {
            onHide()
        } else {
            onShow(statusText)
        }
    }
}
