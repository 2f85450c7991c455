/*
 * Shows the tracking screen for one order: a scrollable screen with a status header, a list of
 * upcoming statuses and, when enabled, a map with the driver's position. It inflates its layout
 * once in init and binds the child views, and most OrderDetailsView calls are passed straight to
 * the header view or the optional map. The caller pushes order state in: showOrderDetails and
 * showOrderItems fill the status header and the upcoming-status rows, while showOrderMap and
 * showDriverLocation work out the countdown values with DriverIconCache and draw the driver. The
 * orderInflight flag decides whether a tap on the header expands the details. Several late-bound
 * values, and the map's lifecycle calls, must come from the owner before they are used.
 */
package app.orders.details2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.analytics4.EventConsumer
import app.basket.model.Order
import app.basket.model.OrderStatus
import app.clock.AnalyticsEvent
import app.features2.DriverCustomIconFeature
import app.features2.OrdersCountdownTimerFeature
import com.google.android.gms.maps.model.LatLng
import com.renvalio.error.widget.ErrorView
import com.renvalio.orders.R
import com.renvalio.orders.ui.orderdetails.orderstatusbar.views.pie.PieMapContentView
import com.renvalio.orders.ui.orderdetails.widget.DeliveryDetailsView
import com.renvalio.orders.ui.orderdetails.widget.OrderNotesView
import com.renvalio.orders.ui.orderdetails.widget.OrderSummaryView
import com.renvalio.orders.ui.orderdetails.widget.PieOrderStatusHeaderView
import com.renvalio.orders.ui.orderdetails.widget.PlasticInfoView
import com.renvalio.orders.ui.orderdetails.widget.RestaurantDetailsView
import order.status.MapContentInfo
import order.status.OrderStatusBarConfig
import order.status.OrderStatusChecks
import orders.shared.DriverIconCache
import views.ViewVisibility

/**
 * Lint is silenced because the extra showMap constructor parameter means this view is built in
 * code rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
class OrderTrackingView(
    context: Context,
    private val showMap: Boolean,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), OrderDetailsView {

    /**
     * Only used to inflate the upcoming-status rows, so those rows take this theme's styling
     * whatever theme the host context has.
     */
    private val themedContext = ContextThemeWrapper(context, com.privomex.style.R.style.Theme_Jet)

    private val scrollView: ScrollView
    private val progressBar: ProgressBar
    private val rootLayout: ConstraintLayout
    private val headerView: PieOrderStatusHeaderView
    private val futureStatusLayout: LinearLayout

    /**
     * Stays null when showMap is false, so every map call below, which uses a safe call, does
     * nothing for a map-less screen.
     */
    private var mapView: PieMapContentView? = null
    /**
     * Must be set through setCountdownFeature before showDriverLocation runs; reading it earlier
     * throws UninitializedPropertyAccessException. showOrderMap does not read it, because it takes
     * the feature as a parameter.
     */
    private lateinit var countdownTimerFeature: OrdersCountdownTimerFeature

    private val orderDetailsGroup: Group
    private val driverTracking: View
    /**
     * Gives the pair of countdown values passed to the map, and it is cleared on close and on low
     * memory.
     */
    private val timerHelper: DriverIconCache = DriverIconCache()

    override val boomErrorView: ErrorView
    override val toolbar: Toolbar
    override val restaurantDetailsView: RestaurantDetailsView
    override val deliveryDetailsView: DeliveryDetailsView
    override val orderNotesView: OrderNotesView
    override val orderSummaryView: OrderSummaryView
    override val plasticInfoView: PlasticInfoView
    override val helpCentreLozengeButton: Button
    /**
     * Taken from the map view, so it is null whenever the map is not shown.
     */
    override val reportMapIssueButton: Button?
    override val canWeHelpTextView: TextView?
    override val whatsHappeningTextView: TextView?
    override val reorderButton: Button get() = headerView.reorderButton
    /**
     * Both buttons are read from the header on each access rather than stored here.
     */
    override val searchAgainButton: Button get() = headerView.searchButton

    var orderDetailsLayout: LinearLayout? = null
        private set
    /**
     * Gates the header click handler; it is only changed through setOrderInflight.
     */
    private var orderInflight: Boolean = false

    /**
     * Must be assigned before showOrderMap reaches the map setup; otherwise the lateinit read
     * throws.
     */
    lateinit var shouldShowReportMapIssueButton: () -> Boolean

    /**
     * The driver-tracking analytics event is silently skipped until setEventLogger supplies a
     * consumer.
     */
    private var eventLogger: EventConsumer? = null

    init {
        val inflater = LayoutInflater.from(context)
        // Attaching to this view makes the inflated children its own, which the findViewById
        // lookups below rely on.
        inflater.inflate(R.layout.orders_new_order_view, this, true)

        scrollView = findViewById(R.id.scroll_view)
        progressBar = findViewById(R.id.progress_bar)
        rootLayout = findViewById(R.id.root_layout)
        val scrollViewLayout: ConstraintLayout = findViewById(R.id.scroll_view_layout)
        headerView = findViewById(R.id.header_view)
        futureStatusLayout = findViewById(R.id.future_status_layout)
        // The map is looked up only when requested, so mapView stays null without a map even if
        // the layout holds one.
        if (showMap) mapView = findViewById(R.id.map)
        orderDetailsGroup = findViewById(R.id.order_details_group)
        toolbar = findViewById(com.renvalio.widget.R.id.toolbar)

        driverTracking = findViewById(R.id.driver_tracking)

        boomErrorView = findViewById(R.id.boom_error_view)
        restaurantDetailsView = findViewById(R.id.restaurant_details_view)
        deliveryDetailsView = findViewById<DeliveryDetailsView>(R.id.delivery_details_view)
        orderNotesView = findViewById<OrderNotesView>(R.id.order_notes_view)
        orderSummaryView = findViewById<OrderSummaryView>(R.id.order_summary_view)
        plasticInfoView = findViewById<PlasticInfoView>(R.id.plastic_info_view)
        helpCentreLozengeButton = findViewById<Button>(R.id.button_helpcentre)
        // Must run after mapView is assigned above, or the button would always be null.
        reportMapIssueButton = mapView?.getReportMapIssueButton()

        canWeHelpTextView = findViewById(R.id.text_view_can_we_help)
        // OR-ing in the underline flag keeps the text view's existing paint flags.
        if (canWeHelpTextView != null) {
            canWeHelpTextView.setPaintFlags(
                canWeHelpTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            )
        }

        whatsHappeningTextView = findViewById(R.id.text_view_whats_happening)
        if (whatsHappeningTextView != null) {
            whatsHappeningTextView.setPaintFlags(
                whatsHappeningTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            )
        }
        // Configures the restaurant section once, when the view is built.
        restaurantDetailsView.setUpView()
        restaurantDetailsView.setUpListeners()

        // Passes this view so the static handler can read its inflight flag and header.
        headerView.setOnClickListener { onOrderStatusHeaderClick(this, it) }
    }

    companion object {


        /**
         * Asks the map to show its content, and passes a callback that clears old markers and then
         * draws the driver. If the map has not finished layout yet, the draw is postponed to its
         * next layout pass. The map is re-read through getMapView each time rather than captured.
         */
        private fun showDriverMapContent(
            orderTracking: OrderTrackingView,
            mapContentInfo: MapContentInfo,
            driverLatLng: LatLng,
            restaurantLatLng: LatLng?,
            minutes: Int,
            totalSeconds: Int,
            driverCustomIconFeature: DriverCustomIconFeature
        ) {
            getMapView(orderTracking)?.showMapContent(
                mapContentInfo, driverLatLng, restaurantLatLng,
                minutes,
                totalSeconds, driverCustomIconFeature
            ) {
                getMapView(orderTracking)?.clearMarkers()
                getMapView(orderTracking)?.let { mapView ->
                    // Draw the driver only once the map view has been laid out
                    if (mapView.isLaidOut && !mapView.isLayoutRequested) {
                        getMapView(orderTracking)?.drawDriverLocation(
                            driverLatLng,
                            minutes,
                            totalSeconds,
                            driverCustomIconFeature,
                            false
                        )
                    } else {
                        // The listener removes itself first, so the driver is drawn exactly once,
                        // on the first layout change after it is registered.
                        val v = mapView
                        v.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                view: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                view.removeOnLayoutChangeListener(this)
                                getMapView(orderTracking)?.drawDriverLocation(
                                    driverLatLng,
                                    minutes,
                                    totalSeconds,
                                    driverCustomIconFeature,
                                    false
                                )
                            }
                        })
                    }
                }
            }
        }

        /**
         * Taps on the header only expand or collapse the details and the upcoming-status list
         * while the order is in flight; otherwise they are ignored.
         */
        private fun onOrderStatusHeaderClick(orderTracking: OrderTrackingView, view: View) {
            orderTracking.let {
                if (it.isOrderInflight()) {
                    it.headerView.toggleOrderDetails()
                    ViewVisibility.toggle(it.futureStatusLayout)
                }
            }
        }

        private fun getMapView(orderTracking: OrderTrackingView): PieMapContentView? {
            return orderTracking.mapView
        }
    }

    override fun isOrderInflight(): Boolean {
        return orderInflight
    }


    private fun clearFutureStatuses() {
        futureStatusLayout.removeAllViews()
    }

    /**
     * Sent from showOrderMap each time the map goes from hidden to visible.
     */
    private fun sendDriverTrackingEvent() {
        eventLogger?.handle(
            AnalyticsEvent.create("Simple")
                .with("eventCategory", "engagement")
                .with("eventAction", "driver_tracking_map")
                .with("eventExtra", "view_driver_tracking_map")
                .with("screen", "/orders/order")
                .build()
        )
    }

    // The map takes 75% of the root layout's height
    private fun resizeMapView() {
        // Integer division runs first: a root height of 1999 gives 1999 / 100 = 19, then 19 * 75 =
        // 1425. A root that has not been laid out reports 0, which gives a height of 0.
        val height = rootLayout.height / 100 * 75
        mapView?.layoutParams?.height = height
    }

    /**
     * Rebuilds the upcoming-status rows from scratch, so repeated calls do not stack duplicates.
     * With three statuses, the first two use the normal row layout and the third uses the last-row
     * layout.
     */
    private fun addFutureStatuses(statuses: List<OrderStatusBarConfig>) {
        clearFutureStatuses()
        statuses.forEachIndexed { index, status ->
            val resLayout = if (index != (statuses.size - 1)) {
                R.layout.orders_future_status_title
            } else {
                R.layout.orders_future_status_title_last
            }

            // Inflating without attaching and then calling addView lets the rows pick up layout
            // params from futureStatusLayout.
            val layout = LayoutInflater.from(themedContext)
                .inflate(resLayout, futureStatusLayout, false) as ConstraintLayout

            val title = layout.findViewById<TextView>(R.id.title)
            title.setText(status.title)

            futureStatusLayout.addView(layout)
        }
    }

    /**
     * The index i marks the current status. The header gets the whole list, and rows are built
     * only for the statuses after it: with 5 statuses and i = 1, subList(2, 5) yields 3 rows. When
     * i is the last index the list is empty and the rows are just cleared, and any i outside
     * -1..size-1 makes subList throw.
     */
    private fun showFutureStatuses(dataStatuses: List<OrderStatusBarConfig>, i: Int) {
        headerView.setFutureStatuses(dataStatuses, i)
        addFutureStatuses(dataStatuses.subList(i + 1, dataStatuses.size))
    }

    override fun showLoading() {
        progressBar.visibility = GONE
        scrollView.visibility = GONE
        boomErrorView.visibility = VISIBLE
    }

    override fun setTitleRes(textRes: Int?) {
        headerView.setTitleRes(textRes)
    }

    override fun showMessage(topText: String) {
        headerView.showDriverName(topText)
    }

    override fun clearError() {
        headerView.clearError()
    }

    override fun onReorderClicked() {
        mapView?.recenter()
    }

    override fun hideHelpCentre() {
        headerView.hideHelpCentre()
    }

    override fun showPlasticInfo() {
        driverTracking.visibility = GONE
    }

    override fun showDriverName(topText: String) {
        headerView.showDriverName(topText)
    }

    override fun hideOrderSummary() {
        headerView.hideOrderSummary()
    }

    override fun enableSearchAgain() {
        headerView.enableSearchAgain()
    }

    override fun showOrderReference(voucher: String) {
        headerView.showOrderReference(voucher)
    }

    override fun openMap() {
        headerView.openMap()
    }

    override fun isMapIssueReported(): Boolean {
        return scrollView.visibility == View.VISIBLE
    }

    override fun showReorderButton() {
        driverTracking.visibility = VISIBLE
    }

    /**
     * The callback runs with whatever context the header supplies.
     */
    override fun runWithContext(onClick: (Context) -> Unit) {
        headerView.runWithContext(onClick)
    }

    override fun showReportMapIssue() {
        headerView.searchButton.visibility = VISIBLE
        headerView.buttonSpace.visibility = VISIBLE
    }

    override fun setWhatsHappeningText(cancelledText: Spannable) {
        headerView.setWhatsHappeningText(cancelledText)
    }

    /**
     * Destroys the map and clears the countdown cache, so a map call after this has no live map
     * behind it.
     */
    override fun close() {
        mapView?.googleMapView?.onDestroy()
        timerHelper.clear()
    }

    override fun showRestaurantName(middleText: String) {
        headerView.showRestaurantName(middleText, isOrderInflight())
    }

    /**
     * Makes sure a nested bundle exists under the map key, then lets the map write its own state
     * into it, which mutates the bundle passed in.
     */
    override fun restoreState(outState: Bundle) {
        if (outState.getBundle("MAP_VIEW_BUNDLE_KEY") == null) {
            outState.putBundle("MAP_VIEW_BUNDLE_KEY", Bundle())
        }

        outState.getBundle("MAP_VIEW_BUNDLE_KEY")?.let { mapView?.googleMapView?.onSaveInstanceState(it) }
    }

    override fun showError() {
        mapView?.googleMapView?.onStop()
    }

    /**
     * Returns at once when there is no map. If the map is already visible it only redraws the
     * driver. On the first show it logs the analytics event, makes the map visible and resizes it,
     * and then, only for an order that is on its way, posts the full content draw.
     */
    override fun showOrderMap(
        order: Order,
        mapContentInfo: MapContentInfo,
        driverLatLng: LatLng,
        countdownTimerFeature: OrdersCountdownTimerFeature,
        driverIconFeature: DriverCustomIconFeature,
        isDriverActive: Boolean
    ) {

        if (mapView == null) return

        var restaurantLatLng: LatLng? = null

        mapView?.isDriverInactive = !isDriverActive
        mapView?.setShouldShowReportMapIssueButton(shouldShowReportMapIssueButton)
        // A restaurant without a location leaves restaurantLatLng null, and the map content is
        // drawn without it.
        val locationLatLng = order.restaurantInfo.address.location
        if (locationLatLng != null) {
            restaurantLatLng = LatLng(
                locationLatLng.latitude,
                locationLatLng.longitude
            )
        }

        // The elapsed value and the total duration are passed on in this order, as the minutes and
        // totalSeconds arguments of showDriverMapContent.
        val (elapsedTime, totalDuration) = timerHelper.computeCountdown(
            countdownTimerFeature.isEnabled,
            order.statusInfo,
            order.orderTimestamp
        )

        val orderStatus = OrderStatus.fromValue(
            order.statusInfo.status
        )

        if (mapView?.visibility == VISIBLE) {
            mapView?.drawDriverLocation(
                driverLatLng,
                elapsedTime,
                totalDuration,
                driverIconFeature
            )
        } else {
            sendDriverTrackingEvent()
            mapView?.visibility = VISIBLE
            resizeMapView()

            if (OrderStatusChecks.isOnItsWay(orderStatus)) {
                mapView?.tag = "PieMapContentView"

                // Posting defers the draw until after the current message has finished, so the
                // visibility and size change above is applied before the map content is drawn.
                mapView?.post {
                    showDriverMapContent(
                        this, mapContentInfo, driverLatLng,
                        restaurantLatLng, elapsedTime, totalDuration, driverIconFeature
                    )
                }
            }
        }
    }

    override fun showHelp() {
        mapView?.hideContent()
    }

    override fun hideRetry() {
        headerView.hideRetry()
    }

    override fun showOrderItems(
        order: Order,
        dataStatuses: List<OrderStatusBarConfig>,
        pos: Int
    ) {
        // Only the status list is used; the order argument is not read here.
        showFutureStatuses(dataStatuses, pos)
    }

    override fun showOrderDate(text: String) {
        headerView.showOrderDate(text)
    }

    override fun showRestaurantAddress(deliveryTime: String) {
        headerView.showRestaurantAddress(deliveryTime)
    }

    override fun hideReorder() {
        orderDetailsGroup.visibility = VISIBLE
    }

    override fun hideSearchAgain() {
        headerView.hideSearchAgain()
    }

    override fun showStatusText(cancelledText: String) {
        headerView.showStatusText(cancelledText)
    }

    /**
     * Hiding the map means the next showOrderMap call takes the first-show path again, so it
     * resizes the map and sends the analytics event once more.
     */
    override fun showCountdown(status: OrderStatus) {
        mapView?.visibility = GONE
        headerView.showCountdown(status)
    }

    override fun setOnRetryListener(onClick: () -> Unit) {
        restaurantDetailsView.setOnRetryListener(onClick)
    }

    override fun showEta(middleText: String) {
        headerView.showEta(middleText)
    }

    override fun showMapPlaceholder() {
        toolbar.visibility = VISIBLE
    }

    /**
     * Unlike showOrderMap, this reads the countdown feature from the lateinit field, so
     * setCountdownFeature must have been called first.
     */
    override fun showDriverLocation(order: Order, driverIconFeature: DriverCustomIconFeature) {
        val (elapsedTime, totalDuration) = timerHelper.computeCountdown(
            countdownTimerFeature.isEnabled,
            order.statusInfo,
            order.orderTimestamp
        )
        mapView?.setDriverLocation(
            elapsedTime,
            totalDuration,
            driverIconFeature
        )
    }

    override fun showDeliveryAddress(bottomText: String) {
        headerView.showDeliveryAddress(bottomText)
    }


    /**
     * Shows the content and hides both the progress bar and the error view.
     */
    override fun dismiss() {
        scrollView.visibility = VISIBLE
        progressBar.visibility = GONE
        boomErrorView.visibility = GONE
    }

    override fun showSearchAgain() {
        progressBar.visibility = VISIBLE
        scrollView.visibility = GONE
        boomErrorView.visibility = GONE
    }

    override fun showCallDriverLabel(middleText: String) {
        headerView.showCallDriverLabel(middleText)
    }

    override fun showCallDriver() {
        mapView?.clearDriverMarker()
    }

    override fun showOrderDetails(
        order: Order,
        dataStatuses: List<OrderStatusBarConfig>,
        pos: Int,
        mapContentInfo: MapContentInfo?,
        onAnimationCompleted: (() -> Unit)
    ) {
        // Only the status list and position are used; the order, map info and completion callback
        // are not read here.
        showFutureStatuses(dataStatuses, pos)
    }

    fun setDriverIconFeature(driverIconFeature: DriverCustomIconFeature) {
        mapView?.setDriverIconFeature(driverIconFeature)
    }

    fun setEventLogger(eventLogger: EventConsumer) {
        this.eventLogger = eventLogger
        headerView.setEventLogger(eventLogger)
    }

    /**
     * The header is updated before the local flag, and the flag then controls later header taps
     * and showRestaurantName.
     */
    override fun setOrderInflight(inflight: Boolean) {
        headerView.setOrderInflight(inflight)
        orderInflight = inflight
    }

    fun setCountdownFeature(countdownTimerFeature: OrdersCountdownTimerFeature) {
        this.countdownTimerFeature = countdownTimerFeature
    }

    /**
     * Always reports true for this view class.
     */
    override fun isNewOrderView(): Boolean {
        return true
    }

    /**
     * Forwards the signal to the map and also drops the cached countdown data.
     */
    override fun onLowMemory() {
        mapView?.googleMapView?.onLowMemory()
        timerHelper.clear()
    }

    /**
     * The embedded map view needs the host's lifecycle events forwarded to it, and these methods
     * do nothing when there is no map.
     */
    override fun onPause() {
        mapView?.googleMapView?.onPause()
    }

    override fun onResume() {
        mapView?.googleMapView?.onResume()
    }

    override fun onStart() {
        mapView?.googleMapView?.onStart()
    }
}
