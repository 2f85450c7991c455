/*
 * Declares what the order details screen must offer its presenter: rendering the order, its header
 * and display model, loading and error states, the rate-app, in-app review and consent dialogs,
 * and a hook that forwards order status data.
 */
package app.orders.details

import app.basket.model.DriverLocation
import app.basket.model.Order
import app.display.DisplayOrder
import com.renvalio.dispatcher.Dispatcher
import orders.history.ErrorType

interface OrderDetailsView {
  fun showOrderModel(displayOrder: DisplayOrder)

  fun showError(errorType: ErrorType?)

  fun showNotLoggedInError(errorType: ErrorType?)

  fun showLoading()

  fun hideLoading()

  fun showOrder(order: Order)

  fun showOrderHeader(order: Order)

  fun showRateAppDialog()

  fun onRateAppAccepted()

  fun showInAppReview()

  fun showNotificationConsent()

  fun onNotificationConsentGranted()

  fun showConsentPrompt(text: String, leftHint: String, enabled: Boolean)

  /**
   * The presenter reads this just before asking the dialog trigger calculator which dialog to
   * show.
   */
  fun hasNotificationsEnabled(): Boolean

  fun trackOrderStatus(params: HashMap<String, Any>)

  fun showSnackbar(id: DriverLocation, message: String)

  fun showReorder(order: Order, locationParams: Dispatcher.Reorder.LocationParams)

  fun showOrderSummary(showDeliveryAddress: Boolean, restaurantPhone: String, driverDetails: DriverLocation?)

  fun showOrderLocation(orderId: String, restaurantId: String, menuUrl: String?, name: String, imageUrl: String, postcode: String, useLocation: Boolean, latitude: Double?, longitude: Double?, previousPostcode: String)
}
