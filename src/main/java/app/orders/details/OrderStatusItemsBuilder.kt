/*
 * Builds the status bar entries for an order's progress and returns them with the index of the
 * active entry. Dine-in orders get at most one entry, chosen from the current status. Other orders
 * turn their status history into filtered, deduplicated entries marked completed, active or first,
 * with nested reason configs and a pre-order subtitle where they apply, then append greyed
 * upcoming entries. Entries come from OrderStatusContents lookups and are changed in place before
 * being added to the shared output list. The driver reassign callback fires once, when the last
 * history entry is added.
 */
package app.orders.details

import android.content.res.Resources
import app.basket.model.IssueReason
import app.basket.model.Order
import app.basket.model.OrderStatus
import app.basket.model.StatusHistoryItem
import app.basket.model.StatusUpcomingItem
import app.date.DateResolver
import app.dinein.DineInFeature
import app.features2.AwaitingConfirmationFlags
import app.order.display.OrderStatusPredicates
import app.order.display.isDineInOrder
import app.time.TimeUtils
import com.renvalio.ordersapi.R
import order.status.OrderStatusBarConfig
import order.status.OrderStatusChecks

class OrderStatusItemsBuilder(
    private val orderStatusUtils: OrderStatusPredicates,
    private val dineInFeature: DineInFeature
) {

    fun buildOrderStatusItems(
        order: Order,
        orderStatusFeature: AwaitingConfirmationFlags,
        isPayable: Boolean,
        dateResolver: DateResolver,
        resources: Resources,
        driverReassignCallback: (Boolean) -> Unit
    ): Pair<List<OrderStatusBarConfig>, Int> {
        val items = mutableListOf<OrderStatusBarConfig>()
        // Dine-in returns early with index 0 and no upcoming entries; an unmapped current status
        // yields an empty list.
        if (order.isDineInOrder(dineInFeature)) {
            items.addAll(getStatusItems(OrderStatus.fromValue(order.statusInfo.currentStatus)))
            return Pair(items, 0)
        }

        val isThereActiveStatus = isThereActiveStatus(order.statusInfo.statusHistory)
        // The visibility filter in collectStatuses is chosen by whether any history entry is
        // pre-order pending, not by the caller's isPayable; isPayable is still used below for
        // driver reassignment.
        val result = collectStatuses(order, isPayable = isThereActiveStatus)
        val uniqueUpdates = collectUniqueStatusUpdates(order)
        val index = addStatusItems(
            result.first,
            orderStatusFeature,
            result.second,
            result.third,
            isPayable,
            driverReassignCallback,
            0,
            order,
            dateResolver,
            resources,
            items
        )
        // Upcoming entries follow the history entries and do not affect the returned index; they
        // are looked up in the plain status contents, without buildStatusMap's PROCESSING
        // override.
        addUpcomingItems(uniqueUpdates, OrderStatusContents().statusContents, items)
        return Pair(items, index)
    }

    /**
     * Copies the status contents and replaces the PROCESSING entry with a config using -1 markers
     * for no icon and no message.
     */
    private fun buildStatusMap(): Map<OrderStatus, OrderStatusBarConfig> {
        val content = OrderStatusBarConfig(
            OrderStatus.PROCESSING,
            NO_ICON,
            NO_MESSAGE
        )

        val statusContents = OrderStatusContents().statusContents
        return HashMap<OrderStatus, OrderStatusBarConfig>(
            statusContents.toMutableMap().apply {
                put(OrderStatus.PROCESSING, content)
            }
        )
    }

    /**
     * Maps a dine-in order's current status to one of three displays: placing order, the dine-in
     * content for accepted through completed states, or the canceled config for canceled and
     * declined orders.
     */
    private fun getStatusItems(currentOrderStatus: OrderStatus): List<OrderStatusBarConfig> {
        val orderStatusContents = OrderStatusContents()
        val config: OrderStatusBarConfig? = when (currentOrderStatus) {
            OrderStatus.PROCESSING, OrderStatus.AWAITING_PAYMENT -> orderStatusContents.getPlacingOrderContent()
            OrderStatus.COMPLETED,
            OrderStatus.ORDER_READY,
            OrderStatus.DELIVERED,
            OrderStatus.ASSUMED_COMPLETED,
            OrderStatus.ACCEPTED,
            OrderStatus.DUE_DATE_DELAYED,
            OrderStatus.DUE_DATE_CHANGED -> orderStatusContents.getDineInContent()
            OrderStatus.CANCELED, OrderStatus.DECLINED -> buildStatusMap()[OrderStatus.CANCELED]
            else -> null
        }
        return config?.let { listOf(it) } ?: emptyList()
    }

    private fun addStatusItems(
        result: List<StatusHistoryItem>,
        awaitingConfirmationFlags: AwaitingConfirmationFlags,
        awaitingPaymentStatus: StatusHistoryItem?,
        processingStatus: StatusHistoryItem?,
        isPayable: Boolean,
        reassignGroup: (Boolean) -> Unit,
        currentIndex: Int,
        order: Order,
        dateResolver: DateResolver,
        resources: Resources,
        items: MutableList<OrderStatusBarConfig>
    ): Int {
        var mutableCurrentIndex = currentIndex
        // The index counts every deduplicated history entry, including skipped ones with no
        // config; for [X, Y, Z] with all of them mapped it returns 2, the position of Z.
        result.forEachIndexed { index, statusHistoryItem ->
            val statusItem = buildStatusMap()[OrderStatus.fromValue(statusHistoryItem.value)]

            statusItem?.let {
                // For an AWAITING_PAYMENT entry, with the flags on and both an awaiting-payment
                // and a processing entry in the history, the nested config comes from the
                // processing entry's reason.
                if (isAwaitingPaymentWithImage(
                        awaitingConfirmationFlags,
                        statusHistoryItem,
                        awaitingPaymentStatus,
                        processingStatus
                    )
                ) {
                    OrderStatusContents().subStatusReasons[IssueReason.fromValue(processingStatus?.reason)]?.let {
                        statusItem.nestedStatusReasonConfig = it
                    }
                }
                val isReassignedDriver = isDriverReassignFlagged(statusHistoryItem.reason, isPayable)
                // Reason icons are applied after the awaiting-payment step, so an entry with its
                // own mapped reason overwrites that nested config. A DRIVER_ASSIGNED reason is
                // shown only when it is DRIVER_ASSIGNMENT_CHANGED and isPayable is true; any other
                // status shows any mapped reason.
                if (hasNote(statusHistoryItem)) {
                    if (statusHistoryItem.value == OrderStatus.DRIVER_ASSIGNED.value) {
                        if (isReassignedDriver && isPayable) {
                            applyStatusIcon(statusHistoryItem, statusItem)
                        }
                    } else {
                        applyStatusIcon(statusHistoryItem, statusItem)
                    }
                }

                statusItem.isGreyedOut = false
                val isLastItem = statusHistoryItem == result.last()

                // Only the last history entry is active. If it has no config, no entry is marked
                // active, the callback is not called and the index stays at its starting value.
                if (isLastItem) {
                    mutableCurrentIndex = index
                    notifyDriverReassign(statusHistoryItem, reassignGroup)
                    statusItem.isActive = true
                    statusItem.isCompleted = false
                } else {
                    statusItem.isActive = false
                    statusItem.isCompleted = true
                }

                statusItem.isFirstNode = index == 0
                applyPreorderMessage(statusItem, order, dateResolver, resources)
                items.add(statusItem)
            }
        }
        return mutableCurrentIndex
    }

    /**
     * Upcoming entries are greyed, inactive and not completed; statuses missing from the map are
     * dropped.
     */
    private fun addUpcomingItems(
        uniqueUpcoming: List<StatusUpcomingItem>,
        statusMap: Map<OrderStatus, OrderStatusBarConfig>,
        items: MutableList<OrderStatusBarConfig>
    ) {
        uniqueUpcoming.forEach {
            val statusItem = statusMap[OrderStatus.fromValue(it.status)]
            statusItem?.let { status ->
                status.isCompleted = false
                status.isGreyedOut = true
                status.isActive = false
                items.add(status)
            }
        }
    }

    private fun collectStatuses(
        order: Order,
        awaitingPaymentStatus: StatusHistoryItem? = null,
        processingStatus: StatusHistoryItem? = null,
        isPayable: Boolean
    ): Triple<List<StatusHistoryItem>, StatusHistoryItem?, StatusHistoryItem?> {
        // The last AWAITING_PAYMENT entry and the last PROCESSING entry are recorded before
        // filtering, so they are found even when the filter hides them.
        var individualAwaitingPaymentStatus = awaitingPaymentStatus
        var individualProcessingStatus = processingStatus

        val uniqueStatus = mutableListOf<StatusHistoryItem>()
        order.statusInfo.statusHistory.forEach {
            if (it.value == OrderStatus.AWAITING_PAYMENT.value) {
                individualAwaitingPaymentStatus = it
            } else if (it.value == OrderStatus.PROCESSING.value) {
                individualProcessingStatus = it
            }
            if (isStatusVisible(isPayable, it)) uniqueStatus.add(it)
        }

        val seen = mutableSetOf<String>()
        // Keeps the first entry per status value: values [A, B, A, C] become [A, B, C], so repeats
        // keep their earliest position.
        val uniqueList = uniqueStatus.mapNotNull { item ->
            if (seen.add(item.value)) {
                item
            } else {
                null
            }
        }
        return Triple(uniqueList, individualAwaitingPaymentStatus, individualProcessingStatus)
    }

    private fun collectUniqueStatusUpdates(order: Order): List<StatusUpcomingItem> {
        val validUpcoming = mutableListOf<StatusUpcomingItem>()

        order.statusInfo.upcomingStatuses.forEach {
            // Processing statuses are dropped from the upcoming list before the same first-wins
            // deduplication by status.
            if (!OrderStatusChecks.instance.isProcessingStatus(OrderStatus.fromValue(it.status))) {
                validUpcoming.add(it)
            }
        }

        val seen = mutableSetOf<String>()
        return validUpcoming.mapNotNull { upcoming ->
            if (seen.add(upcoming.status)) {
                upcoming
            } else {
                null
            }
        }
    }

    /**
     * With true, it hides statuses that OrderStatusChecks treats as payable; otherwise it hides
     * processing statuses.
     */
    private fun isStatusVisible(isPayable: Boolean, it: StatusHistoryItem) =
        when (isPayable) {
            true -> OrderStatusChecks.instance.isPayable(OrderStatus.fromValue(it.value)).not()
            else -> OrderStatusChecks.instance.isProcessingStatus(OrderStatus.fromValue(it.value)).not()
        }

    private fun isAwaitingPaymentWithImage(
        flags: AwaitingConfirmationFlags,
        element: StatusHistoryItem,
        awaitingPaymentItem: StatusHistoryItem?,
        processingItem: StatusHistoryItem?
    ): Boolean {
        if (!flags.isEnabled()) return false

        return element.value == OrderStatus.AWAITING_PAYMENT.value
            && awaitingPaymentItem != null
            && processingItem != null
            && element.value == OrderStatus.AWAITING_PAYMENT.value
    }

    private fun isDriverReassignFlagged(reason: String?, isPayable: Boolean): Boolean =
        reason == IssueReason.DRIVER_ASSIGNMENT_CHANGED.value && isPayable

    private fun applyStatusIcon(it: StatusHistoryItem?, statusItem: OrderStatusBarConfig?) {
        val config = OrderStatusContents().subStatusReasons[IssueReason.fromValue(it?.reason)]
        config?.let { statusItem?.nestedStatusReasonConfig = it }
    }

    private fun hasNote(status: StatusHistoryItem) = status.reason.isNullOrEmpty().not()

    private fun notifyDriverReassign(
        status: StatusHistoryItem,
        reassignGroup: (Boolean) -> Unit
    ) {
        // Unlike the icon rule, this ignores isPayable. The callback gets true for a
        // DRIVER_ASSIGNED entry with reason DRIVER_ASSIGNMENT_CHANGED, and false for anything
        // else, including a null reason.
        when (status.value == OrderStatus.DRIVER_ASSIGNED.value && isDriverReassignment(status.reason)) {
            true -> reassignGroup.invoke(true)
            else -> reassignGroup.invoke(false)
        }
    }

    private fun isDriverReassignment(issueReason: String?): Boolean =
        issueReason?.let { it == IssueReason.DRIVER_ASSIGNMENT_CHANGED.value } ?: false

    private fun applyPreorderMessage(
        statusItem: OrderStatusBarConfig?,
        order: Order,
        dateResolver: DateResolver,
        resources: Resources
    ) {
        val preOrderTime = order.statusInfo.preOrderTime

        // The subtitle is set only for a pre-order pending status with a non-empty preOrderTime.
        // The time is formatted in the restaurant's time zone and inserted into the pending
        // message string.
        if (statusItem != null
            && orderStatusUtils.isPreOrderPending(statusItem.status.value)
            && !preOrderTime.isNullOrEmpty()
        ) {
            val parsedDate = TimeUtils.parse(preOrderTime)
            val formattedPreOrderDate = dateResolver.format(parsedDate, order.restaurantInfo.timeZone)
            val message = resources.getString(
                R.string.orders_label_order_status_preorder_pending_message,
                formattedPreOrderDate
            )
            statusItem.subTitlePreOrder = message
        }
    }

    private fun isThereActiveStatus(statusHistory: List<StatusHistoryItem>): Boolean {
        // Returns at the first pre-order pending entry; an empty history gives false.
        statusHistory.forEach { item ->
            if (orderStatusUtils.isPreOrderPending(item.value)) {
                return true
            }
        }
        return false
    }

    companion object {
        private const val NO_ICON = -1
        private const val NO_MESSAGE = -1
    }
}
