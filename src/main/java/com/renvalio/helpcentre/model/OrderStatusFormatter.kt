/*
 * Turns an order's status into display text. Both methods map the raw status value through
 * OrderStatus.fromValue and cover every status in their when expressions. formatStatusText keeps
 * the due-time formatter's ETA text only for orders still in progress. buildStatusSpannable
 * chooses both a label and a colour: the error colour for cancelled or declined orders and the
 * success colour for all other statuses. It uses OrderWrapper's status label for in-progress and
 * unknown orders and fixed strings for finished ones.
 */
package com.renvalio.helpcentre.model

import android.content.Context
import android.text.SpannableString
import app.basket.model.Order
import app.basket.model.OrderStatus
import app.order.display.OrderDueTimeFormatter
import com.renvalio.helpcentre.R
import com.renvalio.utilities.text.SpannableExtensions

/**
 * Helper class which deals with formatting text derived from orders.
 */

class OrderStatusFormatter(private val orderDueTimeBandHelper: OrderDueTimeFormatter) {
    fun formatStatusText(order: Order): String {
        // The ETA text is computed before the status is checked, even when it ends up discarded.
        val statusText = orderDueTimeBandHelper.getEtaText(order)
        return when (OrderStatus.fromValue(order.statusInfo.status)) {
            OrderStatus.ACCEPTED,
            OrderStatus.ASSIGNING_DRIVER,
            OrderStatus.ASSUMED_COMPLETED,
            OrderStatus.AWAITING_PAYMENT,
            OrderStatus.DRIVER_ASSIGNED,
            OrderStatus.DRIVER_AT_CUSTOMER,
            OrderStatus.DRIVER_AT_RESTAURANT,
            OrderStatus.DUE_DATE_CHANGED,
            OrderStatus.DUE_DATE_DELAYED,
            OrderStatus.ON_ITS_WAY,
            OrderStatus.ORDER_READY,
            OrderStatus.PRE_ORDER_PENDING,
            OrderStatus.PROCESSING -> statusText
            // Finished, cancelled, declined and unknown orders show no ETA, so the result is an
            // empty string.
            OrderStatus.CANCELED,
            OrderStatus.COMPLETED,
            OrderStatus.DECLINED,
            OrderStatus.DELIVERED,
            OrderStatus.UNKNOWN -> ""
        }
    }

    fun buildStatusSpannable(order: Order, context: Context): SpannableString {
        val resources = context.resources

        return when (OrderStatus.fromValue(order.statusInfo.status)) {
            // An assumed-completed order is shown with the delivered label, whether it was a
            // delivery or a collection.
            OrderStatus.ASSUMED_COMPLETED -> {
                SpannableExtensions.build {
                    SpannableExtensions.span(context, com.renvalio.app.design.R.color.text_color_success,
                            SpannableExtensions.toSpannable(resources.getString(R.string.orders_label_status_delivered)))
                }
            }
            // UNKNOWN shows no ETA above, but here it receives the status label in the success
            // colour, like the in-progress statuses.
            OrderStatus.ACCEPTED,
            OrderStatus.ASSIGNING_DRIVER,
            OrderStatus.AWAITING_PAYMENT,
            OrderStatus.DRIVER_ASSIGNED,
            OrderStatus.DRIVER_AT_CUSTOMER,
            OrderStatus.DRIVER_AT_RESTAURANT,
            OrderStatus.DUE_DATE_CHANGED,
            OrderStatus.DUE_DATE_DELAYED,
            OrderStatus.ON_ITS_WAY,
            OrderStatus.ORDER_READY,
            OrderStatus.PRE_ORDER_PENDING,
            OrderStatus.PROCESSING,
            OrderStatus.UNKNOWN -> {
                SpannableExtensions.build {
                    SpannableExtensions.span(context, com.renvalio.app.design.R.color.text_color_success,
                            SpannableExtensions.toSpannable(OrderWrapper.buildStatusLabel(order, resources)))
                }
            }
            // Cancelled and declined orders are the only ones shown in the error colour.
            OrderStatus.CANCELED,
            OrderStatus.DECLINED -> {
                val text = OrderWrapper.buildStatusLabel(order, resources)
                SpannableExtensions.build {
                    SpannableExtensions.span(context, com.renvalio.app.design.R.color.text_color_error,
                            SpannableExtensions.toSpannable(text))
                }
            }
            OrderStatus.COMPLETED,
            OrderStatus.DELIVERED -> {
                // The label depends on the order type: for example, a DELIVERED order with
                // isDelivery false shows the collection-completed string.
                val deliveryText = if (order.information.isDelivery) {
                    resources.getString(R.string.orders_label_status_completed_delivery)
                } else {
                    resources.getString(R.string.orders_label_status_completed_collection)
                }
                SpannableExtensions.build {
                    SpannableExtensions.span(context, com.renvalio.app.design.R.color.text_color_success,
                            SpannableExtensions.toSpannable(deliveryText))
                }
            }
        }
    }
}
