package orderscreen

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.view.View
import android.widget.Button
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
import orderdetails.OrderDetailsFragment
import app.basket.model.Order
import app.basket.model.OrderStatus
import order.status.MapContentInfo
import order.status.OrderStatusBarConfig

/**
 * Contract for the order details screen. Members with empty bodies are optional: an implementer
 * that doesn't override them gets a no-op.
 */
interface OrderDetailsView {
    fun scrollToOrderNotes() {
    }

    fun isMapIssueReported(): Boolean
    fun showDialog(isReport: Boolean, activity: Activity, helpCentreFeature: View?, isFeatureEnabled: Boolean) {
    }

    fun showHelp()

    /**
     * Here helpCentreFeature is a callback, while showOrderMap takes it as a Boolean flag.
     */
    fun showOrderDetails(
        order: Order,
        orderStatusBarConfigs: List<OrderStatusBarConfig>,
        showCallDriverPstnPosition: Int,
        mapContentInfo: MapContentInfo,
        helpCentreFeature: () -> Unit
    )

    /**
     * currentPosition is an index here and in showOrderItems, unlike the LatLng passed to
     * showOrderMap.
     */
    fun showProgressAt(currentPosition: Int) {
    }

    fun showDriverLocation(order: Order, driverIconFeature: DriverCustomIconFeature)

    /**
     * Runs block with the view's Context as receiver.
     */
    fun runWithContext(block: Context.() -> Unit)

    fun enableSearchAgain()

    fun setTitleRes(title: Int?)

    fun showCountdown(orderStatus: OrderStatus)
    fun showDeliveryAddress(address: String)
    fun showOrderItems(order: Order, orderStatusBarConfig: List<OrderStatusBarConfig>, currentPosition: Int)
    fun close()
    /**
     * The default does nothing, so an implementer that skips it never binds these features to the
     * fragment.
     */
    fun bindOrderDetails(
        orderDetailsView: OrderDetailsFragment,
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
    fun showReportMapIssue()
    fun hideKeyboard() {
    }

    fun setProgress(progress: Int) {
    }

    fun showStatusText(statusText: String)
    fun showCallDriver()
    fun showReorderButton()
    fun showOrderMap(
        order: Order,
        mapContentInfo: MapContentInfo,
        currentPosition: LatLng,
        orderCountdownTimerFeature: OrdersCountdownTimerFeature,
        customIconFeature: DriverCustomIconFeature,
        helpCentreFeature: Boolean
    )

    /**
     * savedState may be null, as when there is nothing to restore, so implementations must accept
     * it.
     */
    fun restoreState(savedState: Bundle?)

    fun dismiss()
    fun onStart()
    fun showOrderDate(orderDate: String)
    fun showPlasticInfo()
    fun showDriverName(driverName: String)
    fun showRestaurantAddress(restaurantAddress: String)
    fun setOnRetryListener(retryListener: () -> Unit)
    fun hideRetry()
    fun showRetry()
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
    fun showEmptyState()
    fun isHelpCentreFeatureEnabled(): Boolean

    fun onResume()
    fun onPause()
    fun hideHelpCentre()

    fun onReorderClicked() {

    }

    fun setOrderInflight(isOrderInflight: Boolean)
    fun showError() {
    }

    fun showCancelled()
    fun hideProgress() {

    }

    /**
     * These accessors hand out the screen's child widgets; callers expect the instances actually
     * shown, not new ones.
     */
    fun getToolbar(): Toolbar
    fun getDeliveryDetailsView(): DeliveryDetailsView
    fun getOrderNotesView(): OrderNotesView
    fun getOrderSummaryView(): OrderSummaryView
    fun getBoomErrorView(): ErrorView
    fun getPlasticInfoView(): PlasticInfoView
    fun getHelpCentreLozengeButton(): Button
    fun getReorderButton(): Button
    fun getSearchAgainButton(): Button
    fun getWhatsHappeningTextView(): TextView
    fun getCanWeHelpTextView(): TextView
    fun getReportMapIssueButton(): Button
    fun getRestaurantDetailsView(): RestaurantDetailsView

}
