/*
 * Declares the view contract for an order details screen, extending OrderActionsView with calls
 * that show the order, its map, driver location, countdown, status text and loading, error and
 * retry states. Many members have empty default bodies, so an implementation overrides only the
 * ones its layout uses and the rest do nothing. A few defaults forward to another member instead:
 * showContent to dismiss, onSaveInstanceState to restoreState and onDestroy to close.
 * Implementations therefore get those lifecycle and visibility steps by implementing the abstract
 * targets alone.
 */
package app.orders.details2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.view.View
import android.widget.Button
import androidx.annotation.DrawableRes
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.maps.model.LatLng
import com.renvalio.error.widget.ErrorView
import com.renvalio.orders.ui.orderdetails.widget.DeliveryDetailsView
import com.renvalio.orders.ui.orderdetails.widget.OrderNotesView
import com.renvalio.orders.ui.orderdetails.widget.OrderSummaryView
import com.renvalio.orders.ui.orderdetails.widget.PlasticInfoView
import com.renvalio.orders.ui.orderdetails.widget.RestaurantDetailsView
import app.features2.DriverCustomIconFeature
import app.features2.OrdersCountdownTimerFeature
import app.features2.OrdersGoogleMapsFeature
import androidx.fragment.app.Fragment
import app.orders.view.OrderActionsView
import app.basket.model.Order
import app.basket.model.OrderStatus
import order.status.MapContentInfo
import order.status.OrderStatusBarConfig

interface OrderDetailsView : OrderActionsView {
    fun scrollToOrderNotes() {
    }

    fun isMapIssueReported(): Boolean
    /**
     * The default body does nothing, so no dialog appears unless an implementation overrides this.
     */
    fun showDialog(isReport: Boolean, activity: Activity, helpCentreFeature: View?, isFeatureEnabled: Boolean) {
    }

    fun showHelp()

    /**
     * Here the help centre feature arrives as a callback to invoke, while showOrderMap takes it as
     * a plain Boolean flag.
     */
    fun showOrderDetails(
        order: Order,
        orderStatusBarConfigs: List<OrderStatusBarConfig>,
        showCallDriverPstnPosition: Int,
        mapContentInfo: MapContentInfo?,
        helpCentreFeature: () -> Unit
    )

    fun showProgressAt(currentPosition: Int) {
    }

    fun showDriverLocation(order: Order, driverIconFeature: DriverCustomIconFeature)

    /**
     * The block runs with a Context as its receiver, so callers reach Context members through the
     * view without holding a Context themselves.
     */
    fun runWithContext(block: Context.() -> Unit)

    fun enableSearchAgain()

    fun openMap()

    fun setTitleRes(title: Int?)

    fun showCountdown(orderStatus: OrderStatus)
    fun showDeliveryAddress(address: String)
    fun showOrderItems(order: Order, orderStatusBarConfig: List<OrderStatusBarConfig>, currentPosition: Int)
    fun close()
    /**
     * The default is empty; an implementation that needs the fragment and feature objects must
     * override this to receive them.
     */
    fun bindOrderDetails(
        orderDetailsView: Fragment,
        countdownTimerFeature: OrdersCountdownTimerFeature,
        noCountdown: Boolean,
        googleMapsFeature: OrdersGoogleMapsFeature,
        driverIconFeature: DriverCustomIconFeature
    ) {
    }

    fun clearError()
    fun showMessage(message: String)
    fun showEta(eta: String)
    fun showRestaurantName(restaurant: String)
    fun showSearchAgain()
    /**
     * Redeclared from OrderActionsView without a body, so every implementation must supply it.
     */
    override fun showReportMapIssue()
    fun hideKeyboard() {
    }

    fun setProgress(progress: Int) {
    }

    fun showStatusText(statusText: String)
    fun showCallDriver()
    fun showReorderButton()
    /**
     * Needs a non-null MapContentInfo, unlike showOrderDetails, which accepts null.
     */
    fun showOrderMap(
        order: Order,
        mapContentInfo: MapContentInfo,
        currentPosition: LatLng,
        orderCountdownTimerFeature: OrdersCountdownTimerFeature,
        customIconFeature: DriverCustomIconFeature,
        helpCentreFeature: Boolean
    )

    /** Saves the map's state into outState. */
    fun restoreState(outState: Bundle)

    fun dismiss()
    fun onStart()
    fun showOrderDate(orderDate: String)
    fun showPlasticInfo()
    fun showDriverName(driverName: String)
    fun showRestaurantAddress(restaurantAddress: String)
    fun setOnRetryListener(retryListener: () -> Unit)
    override fun hideRetry()
    fun showRetry() {}
    fun showOrderReference(orderReference: String)
    fun hideSearchAgain()
    fun showLoading()
    fun hideLoading() {
    }

    fun hideOrderSummary()
    fun showMapPlaceholder()
    fun onLowMemory()
    fun hideReorder()
    fun setWhatsHappeningText(text: Spannable)
    fun showCallDriverLabel(phoneNumberLabel: String)
    fun showEmptyState() {}
    /**
     * Returns false unless overridden, so the help centre counts as disabled by default.
     */
    fun isHelpCentreFeatureEnabled(): Boolean = false

    fun onResume()
    fun onPause()
    fun hideHelpCentre()

    fun onReorderClicked() {

    }

    /**
     * Paired with isOrderInflight, which has no default; an implementation has to store the flag
     * set here to report it back.
     */
    fun setOrderInflight(isOrderInflight: Boolean)
    fun showError() {
    }

    fun showCancelled() {}
    fun hideProgress() {

    }

    /**
     * These properties have no defaults, so every implementation must provide each view. The
     * nullable ones below may be absent from a layout.
     */
    val toolbar: Toolbar
    val deliveryDetailsView: DeliveryDetailsView
    val orderNotesView: OrderNotesView
    val orderSummaryView: OrderSummaryView
    val boomErrorView: ErrorView
    val plasticInfoView: PlasticInfoView
    val helpCentreLozengeButton: Button
    /**
     * Both buttons are required by OrderActionsView and are redeclared here as overrides.
     */
    override val reorderButton: Button
    override val searchAgainButton: Button
    val whatsHappeningTextView: TextView?
    val canWeHelpTextView: TextView?
    val reportMapIssueButton: Button?
    val restaurantDetailsView: RestaurantDetailsView

    // Members the order details fragment calls on its order view. The tracking layout keeps
    // content, progress and error in its own views (dismiss shows the content) and the map's
    // lifecycle in close/restoreState; the rest have no view of their own in it.
    fun isNewOrderView(): Boolean = false
    fun isOrderInflight(): Boolean
    /**
     * Showing content is the same call as dismiss, so overriding dismiss changes both.
     */
    fun showContent() = dismiss()
    fun hideContent() {}
    fun showOrderSummary() {}
    fun applyToolbarStyle() {}
    fun setHeaderImage(@DrawableRes imageRes: Int) {}
    fun setStatusStep(step: Int) {}
    /**
     * Reports true unless overridden, while showRating below does nothing by default.
     */
    fun isRatingShown(): Boolean = true
    fun showRating() {}
    fun setupLayout(isDualPane: Boolean, activity: Activity, view: View?, isOrderInflight: Boolean) {}
    /**
     * Passes the same Bundle straight to restoreState, so saving state is whatever restoreState
     * writes into it.
     */
    fun onSaveInstanceState(outState: Bundle) = restoreState(outState)
    fun onStop() {}
    /**
     * Destroying the view delegates to close, which is abstract and so always implemented.
     */
    fun onDestroy() = close()
}
