/*
 * Turns a cancelled or declined order into the title, body, refund wording, call-to-action text
 * and target, and analytics event for the cancelled-order screen. Most methods map the order's raw
 * status reason through IssueReason.fromValue and pick a string resource from it, filling in the
 * restaurant's display name for some reasons. Refund wording depends on whether any payment was
 * cash, and the dine-in refund message ends in a tappable link to the dine-in help page.
 */
package app.order.display

import android.content.Context
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.view.View
import app.analytics4.EventConsumer
import app.basket.model.IssueReason
import app.basket.model.IssueReason.CUSTOMER_ABSENT
import app.basket.model.IssueReason.CUSTOMER_CANCELED
import app.basket.model.IssueReason.CUSTOMER_DECLINED
import app.basket.model.IssueReason.CUSTOMER_UNREACHABLE
import app.basket.model.IssueReason.DRIVER_UNAVAILABLE
import app.basket.model.IssueReason.RESTAURANT_BUSY
import app.basket.model.IssueReason.RESTAURANT_CANCELED
import app.basket.model.IssueReason.RESTAURANT_DECLINED
import app.basket.model.IssueReason.RESTAURANT_REJECTED
import app.basket.model.IssueReason.SYSTEM_CANCELED
import app.basket.model.IssueReason.UNKNOWN
import app.basket.model.Order
import app.basket.model.OrderStatus.CANCELED
import app.basket.model.OrderStatus.DECLINED
import app.clock.AnalyticsEvent
import app.dinein.DineInFeature
import com.renvalio.ordersapi.R

class CancelledOrderContent(
    private val context: Resources,
    private val eventLogger: EventConsumer,
    private val dineInFeature: DineInFeature
) {
    /**
     * Only CUSTOMER_UNREACHABLE gets the order-again text; every other reason, UNKNOWN included,
     * gets the try text. This matches the MENU or SERP choice in getCtaDestination.
     */
    fun getCtaText(order: Order) = if (getCancellationReason(order) == CUSTOMER_UNREACHABLE) {
        context.getString(R.string.orders_cancelled_cta_order_again)
    } else {
        context.getString(R.string.orders_cancelled_cta_try)
    }

    fun getCtaDestination(order: Order) = if (getCancellationReason(order) == CUSTOMER_UNREACHABLE) {
        CancelledOrderDestination.MENU
    } else {
        CancelledOrderDestination.SERP
    }

    /**
     * Any reason not listed here gives an empty body, not the default text used for UNKNOWN.
     */
    fun getCancelledBody(order: Order): String = when (getCancellationReason(order)) {
        CUSTOMER_UNREACHABLE -> context.getString(R.string.orders_cancelled_customer_unreachable_body, order.restaurantInfo.displayName)
        CUSTOMER_DECLINED, CUSTOMER_CANCELED -> context.getString(R.string.orders_cancelled_customer_cancelled_body)
        RESTAURANT_REJECTED, SYSTEM_CANCELED -> context.getString(R.string.orders_cancelled_system_cancelled_body, order.restaurantInfo.displayName)
        RESTAURANT_DECLINED, RESTAURANT_CANCELED -> context.getString(R.string.orders_cancelled_restaurant_cancelled_body)
        RESTAURANT_BUSY -> context.getString(R.string.orders_cancelled_restaurant_busy_body, order.restaurantInfo.displayName)
        DRIVER_UNAVAILABLE -> context.getString(R.string.orders_cancelled_driver_unavailable_body)
        CUSTOMER_ABSENT -> context.getString(R.string.orders_cancelled_customer_absent_body)
        UNKNOWN -> context.getString(R.string.orders_order_status_cancelled_default_text)
        else -> ""
    }

    fun getRefundText(order: Order): String {
        // An order with any cash payment gets no refund text. Each payment method is compared with
        // the exact string "Cash".
        return if (hasCashPayment(order)) {
            ""
        } else {
            context.getString(R.string.orders_cancelled_body_refund)
        }
    }

    /**
     * This uses the passed Context rather than the Resources field, because the link span needs a
     * Context to start the help page.
     */
    fun buildRefundMessage(context: Context): SpannableStringBuilder {
        val builder = SpannableStringBuilder()

        builder.append(context.getString(R.string.orders_order_dine_in_cancelled_message))
        val linkText = context.getString(R.string.orders_order_dine_in_cancelled_message_link_text)
        builder.append(" ")
        builder.append(linkText)
        // The span covers only the link text, which is the last linkText.length characters. For
        // example, a 20-character message, a space and an 8-character link give a span from 21 to
        // 29, so the message and the space stay plain.
        builder.setSpan(
            DineInHelpLinkSpan(context),
            builder.length - linkText.length,
            builder.length,
            0
        )

        return builder
    }

    fun getTitle(order: Order): String {
        val cancellationReason = getCancellationReason(order)

        // Dine-in orders are checked first, so they always get the cancelled title, even with
        // SYSTEM_CANCELED or RESTAURANT_REJECTED.
        return when {
            DineInIntents.isDineInOrder(order, dineInFeature) -> context.getString(R.string.orders_cancelled_order_cancelled)
            cancellationReason == SYSTEM_CANCELED || cancellationReason == RESTAURANT_REJECTED ->
                context.getString(R.string.orders_cancelled_unsuccessful_order)
            else -> context.getString(R.string.orders_cancelled_order_cancelled)
        }
    }

    fun isCancelled(order: Order) = order.statusInfo.value == CANCELED.value ||
        order.statusInfo.value == DECLINED.value

    fun trackStatusView(order: Order) {
        val isCancelled = isCancelled(order)
        val cancellationReason = getCancellationReason(order)

        // An event is sent only for a cancelled or declined order with a known reason. Its label
        // joins the raw status value and the raw reason with " | ".
        if (isCancelled && cancellationReason != UNKNOWN) {
            val event = AnalyticsEvent.create("SimpleV2")
                .addParam("eventCategory", "engagement")
                .addParam("eventAction", "order_detail_status")
                .addParam("eventLabel", order.statusInfo.value + " | " + order.statusInfo.statusReason)
                .build()

            this.eventLogger.handle(event)
        }
    }

    private fun hasCashPayment(order: Order): Boolean {
        return order.paymentInfo.payments.any { it.paymentMethod == cashPaymentName }
    }

    private fun getCancellationReason(order: Order) = IssueReason.fromValue(order.statusInfo.statusReason)

    private val cashPaymentName = "Cash"

    /**
     * This is the click handler for the link text built in buildRefundMessage. It opens the
     * dine-in help page with the Context it was built with.
     */
    class DineInHelpLinkSpan(
        private val context: Context
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            DineInIntents.openDineInHelp(context)
        }
    }
}
