/*
 * Holds a fixed catalogue of display settings: the title and subtitle string resources shown for
 * each order status, and the title, subtitle and icon for each sub-status issue reason. Each entry
 * is built once per instance as a Pair whose key is the status or reason it describes. The public
 * map properties put those pairs together on demand. Two dine-in settings are kept outside the
 * maps and returned directly by their getters, so callers choose them by method rather than by
 * status lookup.
 */
package app.orders.details

import app.basket.model.IssueReason
import app.basket.model.OrderStatus
import com.renvalio.ordersapi.R
import order.status.NestedStatusReasonConfig
import order.status.OrderStatusBarConfig

/**
 * Has no constructor arguments and only read-only properties, so every instance returns equal
 * content.
 */
internal class OrderStatusContents {
    /**
     * Both dine-in settings, and awaitingConfirmation below, carry AWAITING_PAYMENT as their
     * status. That status field alone cannot tell them apart; only the getter or map used to reach
     * them does.
     */
    private val placingOrderInfo = OrderStatusBarConfig(
        status = OrderStatus.AWAITING_PAYMENT,
        titleText = R.string.ordersapi_order_status_dine_placing_your_order_title,
        subtitleText = R.string.ordersapi_order_status_dine_placing_your_order_subtitle
    )

    private val dineInOrderInfo = OrderStatusBarConfig(
        status = OrderStatus.AWAITING_PAYMENT,
        titleText = R.string.ordersapi_order_status_dine_your_orders_in_title,
        subtitleText = R.string.ordersapi_order_status_dine_your_orders_in_subtitle,
    )

    /**
     * Returns the same stored object on every call rather than building a new one.
     */
    fun getDineInContent(): OrderStatusBarConfig = dineInOrderInfo

    fun getPlacingOrderContent(): OrderStatusBarConfig = placingOrderInfo

    /**
     * Each entry is written as "status to config" so it can be passed straight to mapOf. In every
     * status entry here, the Pair key equals the config's own status field, so a lookup by key
     * returns a config that reports the same status.
     */
    private val awaitingConfirmation = OrderStatus.AWAITING_PAYMENT to OrderStatusBarConfig(
        status = OrderStatus.AWAITING_PAYMENT,
        titleText = R.string.orders_label_order_status_awaiting_confirmation,
        subtitleText = R.string.orders_label_order_status_awaiting_confirmation_message
    )

    private val preOrderPending = OrderStatus.PRE_ORDER_PENDING to OrderStatusBarConfig(
        status = OrderStatus.PRE_ORDER_PENDING,
        titleText = R.string.orders_label_order_status_preorder_pending,
        subtitleText = R.string.orders_label_order_status_preorder_pending_message_default
    )

    private val acceptedContent = OrderStatus.ACCEPTED to OrderStatusBarConfig(
        status = OrderStatus.ACCEPTED,
        titleText = R.string.orders_label_order_status_accepted,
        subtitleText = R.string.orders_label_order_status_accepted_message
    )

    /**
     * This covers DUE_DATE_DELAYED only; DUE_DATE_CHANGED has no entry, so looking it up in
     * statusContents gives null.
     */
    private val delayedContent = OrderStatus.DUE_DATE_DELAYED to OrderStatusBarConfig(
        status = OrderStatus.DUE_DATE_DELAYED,
        titleText = R.string.orders_label_order_status_delayed,
        subtitleText = R.string.orders_label_order_status_delayed_message
    )

    private val onItsWayContent = OrderStatus.ON_ITS_WAY to OrderStatusBarConfig(
        status = OrderStatus.ON_ITS_WAY,
        titleText = R.string.orders_label_order_status_onitsway,
        subtitleText = R.string.orders_label_order_status_onitsway_message
    )

    private val orderReadyContent = OrderStatus.ORDER_READY to OrderStatusBarConfig(
        status = OrderStatus.ORDER_READY,
        titleText = R.string.orders_label_order_status_collection_ready,
        subtitleText = R.string.orders_label_order_status_collection_ready_message
    )

    private val driverAssignedContent = OrderStatus.DRIVER_ASSIGNED to OrderStatusBarConfig(
        status = OrderStatus.DRIVER_ASSIGNED,
        titleText = R.string.orders_label_order_status_driver_assigned,
        subtitleText = R.string.orders_label_order_status_driver_assigned_message
    )

    private val assigningDriverContent = OrderStatus.ASSIGNING_DRIVER to OrderStatusBarConfig(
        status = OrderStatus.ASSIGNING_DRIVER,
        titleText = R.string.orders_label_order_status_assigning_driver,
        subtitleText = R.string.orders_label_order_status_assigning_driver_message
    )

    private val driverAtRestaurantContent = OrderStatus.DRIVER_AT_RESTAURANT to OrderStatusBarConfig(
        status = OrderStatus.DRIVER_AT_RESTAURANT,
        titleText = R.string.orders_label_order_status_driver_at_restaurant,
        subtitleText = R.string.orders_label_order_status_driver_at_restaurant_message
    )

    private val driverArrivingContent = OrderStatus.DRIVER_AT_CUSTOMER to OrderStatusBarConfig(
        status = OrderStatus.DRIVER_AT_CUSTOMER,
        titleText = R.string.orders_label_order_status_driver_arriving_at_customer,
        subtitleText = R.string.orders_label_order_status_driver_arriving_at_customer_message
    )

    /**
     * DELIVERED and COMPLETED point to the same title and subtitle resources. They are kept as two
     * keys so that a lookup by either status finds the completed text.
     */
    private val deliveredContent = OrderStatus.DELIVERED to OrderStatusBarConfig(
        status = OrderStatus.DELIVERED,
        titleText = R.string.orders_label_order_status_completed,
        subtitleText = R.string.orders_label_order_status_completed_message
    )

    private val completedContent = OrderStatus.COMPLETED to OrderStatusBarConfig(
        status = OrderStatus.COMPLETED,
        titleText = R.string.orders_label_order_status_completed,
        subtitleText = R.string.orders_label_order_status_completed_message
    )

    /**
     * The cancelled strings use the ordersapi resource names, matching the dine-in entries, while
     * the other statuses use the orders_label names.
     */
    private val canceledContent = OrderStatus.CANCELED to OrderStatusBarConfig(
        status = OrderStatus.CANCELED,
        titleText = R.string.ordersapi_order_status_cancelled,
        subtitleText = R.string.ordersapi_order_status_cancelled_text
    )

    /**
     * Reason entries are keyed by IssueReason rather than OrderStatus. All three use the same
     * inverse info icon from the design module's drawables.
     */
    private val driverAssignmentDelayedReason = IssueReason.DRIVER_ASSIGNMENT_DELAYED to NestedStatusReasonConfig(
        issueReason = IssueReason.DRIVER_ASSIGNMENT_DELAYED,
        titleText = R.string.orders_reason_driver_assignment_delayed_title,
        subtitleText = R.string.orders_reason_driver_assignment_delayed_subtitle,
        iconRes = com.renvalio.app.design.R.drawable.iconography_info_inverse,
    )

    private val acceptanceDelayedReason = IssueReason.ACCEPTANCE_DELAYED to NestedStatusReasonConfig(
        issueReason = IssueReason.ACCEPTANCE_DELAYED,
        titleText = R.string.orders_sub_status_reason_still_awaiting_confirmation_title,
        subtitleText = R.string.orders_sub_status_reason_still_awaiting_confirmation_subtitle,
        iconRes = com.renvalio.app.design.R.drawable.iconography_info_inverse,
    )

    private val driverAssignmentChangedReason = IssueReason.DRIVER_ASSIGNMENT_CHANGED to NestedStatusReasonConfig(
        issueReason = IssueReason.DRIVER_ASSIGNMENT_CHANGED,
        titleText = R.string.orders_sub_status_reason_new_driver_assigned_title,
        subtitleText = R.string.orders_sub_status_reason_new_driver_assigned_subtitle,
        iconRes = com.renvalio.app.design.R.drawable.iconography_info_inverse,
    )

    /**
     * The getter builds a new map on every read, with 13 entries. Since no key repeats, no entry
     * is overwritten. Statuses not listed, such as DUE_DATE_CHANGED or ASSUMED_COMPLETED, map to
     * null. mapOf keeps insertion order, so iterating follows the order written here.
     */
    val statusContents
        get() = mapOf(
            awaitingConfirmation,
            preOrderPending,
            acceptedContent,
            delayedContent,
            onItsWayContent,
            orderReadyContent,
            driverAssignedContent,
            assigningDriverContent,
            driverAtRestaurantContent,
            driverArrivingContent,
            deliveredContent,
            completedContent,
            canceledContent
        )

    /**
     * Also rebuilt on each read. It holds the three issue reasons, and any other IssueReason looks
     * up to null.
     */
    val subStatusReasons
        get() = mapOf(
            driverAssignmentDelayedReason,
            acceptanceDelayedReason,
            driverAssignmentChangedReason
        )
}
