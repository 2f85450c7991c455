/*
 * Turns an order into the texts shown on its status screen. Each text is chosen from the parsed
 * status, whether the order is for delivery, whether it is a dine-in order, and feature flags.
 * buildOrderDetails gathers five texts, and each comes from a private helper that parses the
 * status again from statusInfo.value. DineInIntents, with dineInFeature, is checked first so that
 * dine-in orders go to the dine-in providers and the cancelled-order content. ETA and time texts
 * are delegated to OrderDueTimeFormatter and OrderTimeTextProvider.
 */
package app.order.display

import android.app.Application
import android.text.Spannable
import android.text.SpannableString
import app.basket.model.Order
import app.basket.model.OrderStatus
import app.basket.model.OrderStatus.ACCEPTED
import app.basket.model.OrderStatus.ASSIGNING_DRIVER
import app.basket.model.OrderStatus.ASSUMED_COMPLETED
import app.basket.model.OrderStatus.AWAITING_PAYMENT
import app.basket.model.OrderStatus.CANCELED
import app.basket.model.OrderStatus.COMPLETED
import app.basket.model.OrderStatus.DECLINED
import app.basket.model.OrderStatus.DELIVERED
import app.basket.model.OrderStatus.DRIVER_ASSIGNED
import app.basket.model.OrderStatus.DRIVER_AT_CUSTOMER
import app.basket.model.OrderStatus.DRIVER_AT_RESTAURANT
import app.basket.model.OrderStatus.DUE_DATE_CHANGED
import app.basket.model.OrderStatus.DUE_DATE_DELAYED
import app.basket.model.OrderStatus.ON_ITS_WAY
import app.basket.model.OrderStatus.ORDER_READY
import app.basket.model.OrderStatus.PRE_ORDER_PENDING
import app.basket.model.OrderStatus.PROCESSING
import app.basket.model.OrderStatus.UNKNOWN
import app.basket.model.StatusInfo
import app.basket.model.formatTableLabel
import app.date.DateResolver
import app.dinein.DineInFeature
import app.features2.CancelledSubStatusFlags
import app.time.TimeUtils
import app.time.Timer
import com.renvalio.ordersapi.R

class OrderStatusTextMapper(
    private val application: Application,
    private val dateResolver: DateResolver,
    private var timer: Timer,
    private val orderDueTimeBandHelper: OrderDueTimeFormatter,
    private val ordersCancelledFeature: CancelledSubStatusFlags,
    private val cancelledOrderContent: CancelledOrderContent,
    private val getEtaTimeUseCase: OrderTimeTextProvider,
    private val dineInTitleStatusUseCase: OrderStatusTextProvider,
    private val dineInFeature: DineInFeature,
) {

    /**
     * The helpers do not depend on one another and can run in any order. refundStatusText is empty
     * whenever ordersCancelledFeature is off.
     */
    fun buildOrderDetails(order: Order): OrderDisplayInfo {
        return OrderDisplayInfo(
            detailsTitle = getDetailsTitle(order),
            statusTitle = getStatusTitle(order),
            cancellationText = getCancelledText(order),
            refundStatusText = getCancelledSubtitle(order),
            refundStatusTextWithDate = buildCancelledSpannable(order),
        )
    }

    private fun getDetailsTitle(order: Order): String {
        val orderTimeInMillis = order.statusInfo.toMillis()
        val restaurantTimeZone = order.restaurantInfo.timeZone

        // This uses the restaurant's time zone from the order, while getEtaText uses the timer's
        // zone. A false result selects the resources ending in _tomorrow below.
        val isOrderForToday = dateResolver.isToday(orderTimeInMillis, restaurantTimeZone, timer)
        val isDelivery = order.information.isDelivery
        val statusValue = getOrderStatus(order)

        return if (DineInIntents.isDineInOrder(order, dineInFeature)) {
            dineInTitleStatusUseCase.getStatusText(statusValue)
        } else {
            // This when has no else branch and covers every status, so a new OrderStatus value
            // will not compile here until it is placed in a group.
            when (statusValue) {
                // These statuses get an empty details title. ASSUMED_COMPLETED is not in this
                // group and falls through to the on-its-way title further down.
                CANCELED,
                DECLINED,
                COMPLETED,
                DELIVERED,
                UNKNOWN,
                -> ""

                AWAITING_PAYMENT,
                PROCESSING,
                PRE_ORDER_PENDING,
                -> if (isOrderForToday) {
                    // For example, a delivery order in PROCESSING that is due today gets the
                    // placed title. A collection order due on another day gets the placed
                    // collection tomorrow title.
                    application.getString(if (isDelivery) R.string.ordersapi_new_order_status_details_title_placed else R.string.ordersapi_new_order_status_details_title_placed_collection)
                } else {
                    application.getString(if (isDelivery) R.string.ordersapi_new_order_status_details_title_placed_tomorrow else R.string.ordersapi_new_order_status_details_title_placed_collection_tomorrow)
                }

                ACCEPTED,
                DRIVER_ASSIGNED,
                DRIVER_AT_RESTAURANT,
                ASSIGNING_DRIVER,
                DUE_DATE_CHANGED,
                DUE_DATE_DELAYED,
                -> if (isOrderForToday) {
                    application.getString(if (isDelivery) R.string.ordersapi_new_order_status_details_title_accepted else R.string.ordersapi_new_order_status_details_title_accepted_collection)
                } else {
                    application.getString(if (isDelivery) R.string.ordersapi_new_order_status_details_title_accepted_tomorrow else R.string.ordersapi_new_order_status_details_title_accepted_collection_tomorrow)
                }

                // These statuses ignore whether the order is for today, and collection orders
                // reuse the accepted collection title.
                ORDER_READY,
                ASSUMED_COMPLETED,
                DRIVER_AT_CUSTOMER,
                ON_ITS_WAY,
                -> application.getString(if (isDelivery) R.string.ordersapi_new_order_status_details_title_oiw else R.string.ordersapi_new_order_status_details_title_accepted_collection)
            }
        }
    }

    private fun getOrderStatus(order: Order): OrderStatus = OrderStatus.fromValue(order.statusInfo.value)

    /**
     * Only cancelled or declined dine-in orders get the refund message; every other order gets an
     * empty spannable.
     */
    private fun buildCancelledSpannable(order: Order): Spannable {
        val status = getOrderStatus(order)
        if (DineInIntents.isDineInOrder(order, dineInFeature)) {
            return when (status) {
                DECLINED,
                CANCELED,
                -> cancelledOrderContent.buildRefundMessage(application)

                else -> SpannableString("")
            }
        }
        return SpannableString("")
    }

    private fun getCancelledSubtitle(order: Order): String {
        // With the flag off, no refund text is shown even for cancelled orders, and the status is
        // not parsed at all.
        if (!ordersCancelledFeature.isEnabled) return ""
        val status = getOrderStatus(order)
        val cancelledStatuses = listOf(DECLINED, CANCELED)
        return when (status) {
            in cancelledStatuses -> cancelledOrderContent.getRefundText(order)
            else -> ""
        }
    }

    private fun getCancelledText(order: Order): String {
        val status = getOrderStatus(order)

        // The dine-in check comes before the flag, so cancelled or declined dine-in orders always
        // use the cancelled-content title whatever ordersCancelledFeature says.
        if (DineInIntents.isDineInOrder(order, dineInFeature)) {
            return when (status) {
                DECLINED,
                CANCELED,
                -> cancelledOrderContent.getTitle(order)

                else -> ""
            }
        }

        // For other orders, the body comes from cancelledOrderContent when the flag is on. When it
        // is off, fixed declined or cancelled strings are used instead.
        return if (ordersCancelledFeature.isEnabled) {
            when (status) {
                DECLINED,
                CANCELED,
                -> cancelledOrderContent.getCancelledBody(order)

                else -> ""
            }
        } else {
            when (status) {
                DECLINED -> application.getString(R.string.ordersapi_order_status_declined_text)
                CANCELED -> application.getString(R.string.ordersapi_order_status_cancelled_text)
                else -> ""
            }
        }
    }

    private fun getStatusTitle(order: Order): String {
        // The ETA is computed before the dine-in check, so getEtaText runs for every order even
        // when the table text is returned.
        val etaText = orderDueTimeBandHelper.getEtaText(order)
        val isDelivery = order.information.isDelivery
        val status = getOrderStatus(order)

        if (DineInIntents.isDineInOrder(order, dineInFeature)) {
            return dineInTitleStatusUseCase.getTableText(order)
        }

        return when (status) {
            // With the flag on, cancelled and declined orders share the content title. With it
            // off, each status gets its own string.
            CANCELED, DECLINED -> if (ordersCancelledFeature.isEnabled) {
                cancelledOrderContent.getTitle(order)
            } else {
                if (status == CANCELED) {
                    application.getString(R.string.ordersapi_order_status_cancelled)
                } else {
                    application.getString(R.string.ordersapi_order_status_declined)
                }
            }

            // COMPLETED distinguishes delivery from collection, whereas DELIVERED always uses the
            // delivery string.
            COMPLETED -> if (isDelivery) {
                application.getString(R.string.ordersapi_order_status_delivered)
            } else {
                application.getString(R.string.ordersapi_order_status_delivered_collection)
            }

            ASSUMED_COMPLETED -> application.getString(R.string.orders_label_order_status_completed)
            DELIVERED -> application.getString(R.string.ordersapi_order_status_delivered)
            UNKNOWN -> ""

            // Every ongoing status shows the ETA text. This is a single time or a range, depending
            // on OrderDueTimeFormatter's flags and the order's estimated completion.
            PRE_ORDER_PENDING,
            AWAITING_PAYMENT,
            PROCESSING,
            ACCEPTED,
            DRIVER_AT_RESTAURANT,
            ASSIGNING_DRIVER,
            DRIVER_ASSIGNED,
            DUE_DATE_CHANGED,
            DUE_DATE_DELAYED,
            ORDER_READY,
            DRIVER_AT_CUSTOMER,
            ON_ITS_WAY,
            -> etaText
        }
    }

    private fun StatusInfo.toMillis(): Long = TimeUtils.parseMillis(currentDueDate)

    fun getEtaInPastTopText(): String {
        return application.getString(R.string.orders_label_eta_in_the_past_top_text)
    }

    /**
     * Dine-in orders show their table label instead of a time, and get an empty text when
     * cancelled or declined. If the table or its identifier is null, the unknown-table string is
     * used.
     */
    fun getTimeText(order: Order): String {
        return if (DineInIntents.isDineInOrder(order, dineInFeature)) {
            val status = OrderStatus.fromValue(order.statusInfo.value)
            if (status == CANCELED || status == DECLINED) {
                ""
            } else {
                val tableIdentifier = order.information.dineInTable?.tableIdentifier
                val tableText = tableIdentifier?.formatTableLabel(application.resources)
                tableText ?: application.getString(R.string.orders_order_dine_in_table_unknown)
            }
        } else {
            getEtaTimeUseCase.getTimeText(order)
        }
    }
}
