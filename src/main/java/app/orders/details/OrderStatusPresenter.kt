/*
 * Drives the order details screen and live driver tracking. bindOrder accepts each new Order
 * snapshot and decides whether tracking is hidden. It fully renders an order the first time its
 * orderId is seen, then only refreshes its item list on later binds. It then stores the order as
 * currentOrder and, when the driver is active, connects to the driver location channel. As a
 * DriverLocationListener the presenter receives locations and connection states. Locations are
 * buffered in lastLatLng until trackingStarted becomes true, either through the map animation
 * callback or when the status is ON_ITS_WAY or DRIVER_AT_CUSTOMER. onResume and onPause forward to
 * the location provider, and analytics events go through eventLogger.
 */
package app.orders.details

import android.content.res.Resources
import app.analytics4.EventConsumer
import app.basket.model.Order
import app.basket.model.OrderStatus
import app.clock.AnalyticsEvent
import app.crashlog.AppLog
import app.date.DateResolver
import app.dinein.DineInFeature
import app.features2.AwaitingConfirmationFlags
import app.features2.DriverCustomIconFeature
import app.features2.OrdersCountdownTimerFeature
import app.features2.OrdersGetDirectionsLinkFeature
import app.order.display.OrderStatusPredicates
import app.order.display.DineInIntents.isDineInOrder
import app.orders.details2.OrderDetailsView
import app.tracking7.DriverLocationListener
import app.tracking7.DriverLocationProvider
import app.tracking7.TrackingState
import com.google.android.gms.maps.model.LatLng
import order.status.MapContentInfo
import order.status.OrderStatusChecks
import app.orders.details.OrderStatusItemsBuilder
import app.orders.details.TrackingAvailabilityChecker
import app.orders.details.OrderDetailsView as DeliveryAdjustment
import app.orders.details.CookNowExperiment
import app.orders.details.OrderIconResolver

/**
 * Takes two view references: orderView receives nearly every call, while orderDetailsView,
 * imported under the DeliveryAdjustment alias, is only used to show the directions snackbar.
 */
internal class OrderStatusPresenter(
    private val orderView: OrderDetailsView,
    private val driverLocationProvider: DriverLocationProvider,
    private val dateResolver: DateResolver,
    private val eventLogger: EventConsumer,
    private val resources: Resources,
    private val awaitingOrderStatusFeature: AwaitingConfirmationFlags,
    private val featureEnabled: Boolean,
    private val orderStatusItemsBuilder: OrderStatusItemsBuilder,
    private val trackingAvailabilityChecker: TrackingAvailabilityChecker,
    private val getDirectionsLinkFeature: OrdersGetDirectionsLinkFeature,
    private val orderDetailsView: DeliveryAdjustment,
    private val countdownTimerFeature: OrdersCountdownTimerFeature,
    private val driverIconFeature: DriverCustomIconFeature,
    private val cookNowExperiment: CookNowExperiment,
    private val orderIconResolver: OrderIconResolver,
    private val orderStatusUtils: OrderStatusPredicates,
    private val dineInFeature: DineInFeature
) : DriverLocationListener {

    /**
     * Assigned near the end of bindOrder, so while updateOrderViews runs it still holds the
     * previous snapshot, which the orderId comparison relies on.
     */
    private var currentOrder: Order? = null
    /**
     * The latest non-null driver position. It is kept even before tracking starts, so it can be
     * drawn as soon as tracking does start.
     */
    private var lastLatLng: LatLng? = null

    /**
     * Only ever assigned true in this class, so once tracking starts, every later location is
     * drawn for the presenter's lifetime.
     */
    private var trackingStarted = false
    private var driverReassignCallback: ((Boolean) -> Unit)? = null

    /**
     * Used for repeat binds of the same order. It builds the same items and offset as renderOrder
     * but passes no map info or animation callback. It does nothing when the view reports the
     * order is not in flight.
     */
    private fun updateOrderList(order: Order, driverReassignCallback: (Boolean) -> Unit) {
        if (!orderView.isOrderInflight()) return
        val outputPair = orderStatusItemsBuilder.buildOrderStatusItems(
            order, awaitingOrderStatusFeature, featureEnabled, dateResolver, resources, driverReassignCallback
        )
        val statuses = outputPair.first
        val scrollableItemsOffset = outputPair.second
        orderView.showOrderItems(order, statuses, scrollableItemsOffset)
    }

    private fun onAnimationCompleted() {
        trackingStarted = true
        lastLatLng?.let { showDriverOnMap(it, true) }
    }

    private fun renderOrder(order: Order, driverReassignCallback: (Boolean) -> Unit) {
        if (!orderView.isOrderInflight()) return

        val outputPair = orderStatusItemsBuilder.buildOrderStatusItems(
            order, awaitingOrderStatusFeature, featureEnabled, dateResolver, resources, driverReassignCallback
        )
        val statuses = outputPair.first
        val scrollableItemsOffset = outputPair.second
        // Collection orders get no map content, so only delivery-style orders show the route map.
        val mapInfo = if (order.information.isCollection) null else MapContentInfo.fromOrder(order)
        // When the view finishes its animation, tracking is switched on and any buffered location
        // is drawn with a camera move.
        orderView.showOrderDetails(order, statuses, scrollableItemsOffset, mapInfo) { onAnimationCompleted() }
    }

    /**
     * Runs on every bindOrder. It connects and registers this presenter only when the order has
     * tracking details and its status counts as driver-active, so connect and addListener repeat
     * on each qualifying bind.
     */
    private fun updateDriverLocation() {
        currentOrder?.let { order ->
            val info = order.statusInfo
            val tracking = info.tracking
            val status = OrderStatus.findByValue(info.value)
            if (tracking != null && OrderStatusChecks.isDriverActive(status)) {
                val channelName = tracking.channelName
                val channelKey = tracking.channelKey
                driverLocationProvider.connect(channelName, channelKey)
                driverLocationProvider.addListener(this)
            }
        }
    }

    /**
     * True for six statuses. It is only used for dine-in orders, to decide whether to hide the
     * order summary.
     */
    private fun isOrderInProgress(status: OrderStatus): Boolean {
        return status == OrderStatus.ACCEPTED
                || status == OrderStatus.ORDER_READY
                || status == OrderStatus.DUE_DATE_CHANGED
                || status == OrderStatus.DUE_DATE_DELAYED
                || status == OrderStatus.ASSUMED_COMPLETED
                || status == OrderStatus.COMPLETED
    }

    /**
     * A null location is ignored and leaves lastLatLng unchanged. A live update redraws without
     * moving the camera, while onRecentLocation below moves it.
     */
    override fun onLocation(location: LatLng?) {
        location?.let { loc ->
            lastLatLng = loc
            if (trackingStarted) {
                showDriverOnMap(loc, false)
            }
        }
    }

    override fun onRecentLocation(location: LatLng?) {
        location?.let { loc ->
            lastLatLng = loc
            if (trackingStarted) {
                showDriverOnMap(loc, true)
            }
        }
    }

    private fun logTrackingAvailableEvent() {
        eventLogger.handle(
            AnalyticsEvent.create("SimpleV2")
                .param("eventCategory", "engagement")
                .param("eventAction", "panel_map_tracking_availability")
                .param("eventLabel", "view_tracking_available")
                .param("screenName", "/orders/order")
                .build()
        )
    }

    private fun logExternalMapEvent() {
        eventLogger.handle(
            AnalyticsEvent.create("SimpleV2")
                .param("eventCategory", "engagement")
                .param("eventAction", "collection_map")
                .param("eventLabel", "link_external_map")
                .param("screenName", "/orders/order")
                .build()
        )
    }

    private fun logDriverTrackingEvent(eventName: String, eventLabel: String) {
        eventLogger.handle(
            AnalyticsEvent.create(eventName)
                .param("eventCategory", "engagement")
                .param("eventAction", "driver_tracking_map")
                .param("eventExtra", eventLabel)
                .param("screenName", "/orders/order")
                .build()
        )
    }

    private fun updateStatus(status: OrderStatus) {
        orderView.showCountdown(status)
    }

    /**
     * Once the current order is finished, every tracking state is ignored. Before the first bind
     * currentOrder is null, so states are still handled.
     */
    override fun onStateChanged(state: TrackingState) {
        currentOrder?.let {
            if (orderStatusUtils.isFinished(it.statusInfo.value)) return
        }

        when (state) {
            TrackingState.RECONNECTED -> {
                logDriverTrackingEvent("Simple", "driver_or_user_reconnected")
            }
            TrackingState.ERROR -> {
                logDriverTrackingEvent("SimpleV2", "view_error_user_connection_lost")
                orderView.showHelp()
                orderView.onReorderClicked()
            }
            // A timeout only shows the call-driver prompt and logs an event while the driver is on
            // the way; in any other status it does nothing.
            TrackingState.TIMEOUT -> {
                if (isDriverOnTheWay()) {
                    AppLog.trace("logEvent: Sending Timeout Log Event")
                    logDriverTrackingEvent("SimpleV2", "view_error_driver_connection_lost")
                    orderView.showCallDriver()
                    orderView.onReorderClicked()
                }
            }
            else -> { /*Unhandled State*/
            }
        }
    }

    /**
     * With no current order, null is passed to findByValue, so the outcome depends on what that
     * lookup returns for null.
     */
    private fun isDriverOnTheWay(): Boolean {
        val orderStatus = OrderStatus.findByValue(currentOrder?.statusInfo?.value)
        return orderStatus == OrderStatus.ON_ITS_WAY || orderStatus == OrderStatus.DRIVER_AT_CUSTOMER
    }

    /**
     * Dine-in orders are judged by a new OrderStatusPredicates using the enum name. Other orders
     * hide tracking when finished or when their status history is empty. For example, a delivery
     * with no history entries goes to updateStatus and stopTracking, and updateOrderViews is
     * skipped.
     */
    private fun shouldHideTracking(order: Order, status: OrderStatus): Boolean {
        val dineInOrderStatusPredicates = OrderStatusPredicates()
        return if (isDineInOrder(order, dineInFeature)) {
            !dineInOrderStatusPredicates.isTrackable(status.name)
        } else {
            orderStatusUtils.isFinished(order.statusInfo.value) || order.statusInfo.history.isEmpty()
        }
    }

    private fun updateOrderViews(
        order: Order,
        driverReassignCallback: (Boolean) -> Unit,
        status: OrderStatus
    ) {
        // The first bind, or a bind for a different orderId, triggers a full render. A repeat bind
        // of the same order only refreshes the item list.
        if (order.orderId != currentOrder?.orderId) {
            renderOrder(order, driverReassignCallback)
        } else {
            updateOrderList(order, driverReassignCallback)
        }

        if (isDineInOrder(order, dineInFeature)) {
            orderView.enableSearchAgain()
            if (isOrderInProgress(status)) {
                orderView.hideOrderSummary()
            }
        }
        updatePromo(order)
        maybeShowDirectionsLink(order)
        cookNowExperiment.assignExperimentVariant(status, order.consumerInfo.id)
    }

    private fun setProgress(titleRes: Int?) {
        orderView.setTitleRes(titleRes)
    }

    /**
     * When tracking is available, the analytics event is sent on every bind that reaches here, not
     * just the first.
     */
    private fun updatePromo(order: Order) {
        if (trackingAvailabilityChecker.isTrackingAvailable(order)) {
            orderView.showReorderButton()
            logTrackingAvailableEvent()
        } else {
            orderView.showPlasticInfo()
        }
    }

    /**
     * Collection orders and disabled flags get no listener. The listener shows the snackbar only
     * if the driver location is known when it fires.
     */
    private fun maybeShowDirectionsLink(order: Order) {
        if (!order.information.isCollection && getDirectionsLinkFeature.isEnabled()) {
            logExternalMapEvent()
            orderView.setOnRetryListener {
                order.restaurantInfo.driverInfo.location?.let { loc ->
                    orderDetailsView.showSnackbar(loc, order.restaurantInfo.name)
                }
            }
        }
    }

    /**
     * Does nothing before the first bind, because the map needs currentOrder as well as the
     * position.
     */
    private fun showDriverOnMap(location: LatLng, updateCamera: Boolean) {
        currentOrder?.let { order ->
            orderView.showOrderMap(
                order, MapContentInfo.fromOrder(order), location,
                countdownTimerFeature, driverIconFeature, updateCamera
            )
        }
    }

    private fun stopTracking() {
        driverLocationProvider.pauseUpdates()
    }

    /**
     * The steps run in a set order: the provider gets the order, tracking is hidden or the views
     * are updated, the title is set, currentOrder is replaced, the driver channel is connected,
     * and finally tracking may start for on-the-way statuses.
     */
    fun bindOrder(order: Order, driverReassignCallback: (Boolean) -> Unit) {
        this.driverReassignCallback = driverReassignCallback

        driverLocationProvider.setOrder(order)
        val status = OrderStatus.findByValue(order.statusInfo.value)
        if (shouldHideTracking(order, status)) {
            updateStatus(status)
            stopTracking()
        } else {
            updateOrderViews(order, driverReassignCallback, status)
        }

        setProgress(orderIconResolver.iconFor(order))

        // Must come after updateOrderViews so the orderId check sees the old order, and before
        // updateDriverLocation and showDriverOnMap, which read currentOrder.
        currentOrder = order
        orderView.showRetry()

        updateDriverLocation()

        val newStatus = OrderStatus.findByValue(order.statusInfo.value)
        // For these two statuses, tracking starts immediately without waiting for the render
        // animation, and the last known position is drawn with a camera move.
        if (newStatus == OrderStatus.ON_ITS_WAY || newStatus == OrderStatus.DRIVER_AT_CUSTOMER) {
            trackingStarted = true

            lastLatLng?.let { showDriverOnMap(it, true) }
        }
    }

    fun onResume() {
        driverLocationProvider.resumeUpdates()
    }

    fun onPause() {
        driverLocationProvider.pauseUpdates()
    }

    /**
     * Only collection orders refresh the driver location here; any other order is ignored.
     */
    fun onOrderUpdated(updatedOrder: Order) {
        if (updatedOrder.information.isCollection) {
            orderView.showDriverLocation(updatedOrder, driverIconFeature)
        }
    }
}
