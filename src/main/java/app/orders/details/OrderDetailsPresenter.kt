/*
 * Turns order-details and status-update results into view calls and analytics events, and reacts
 * to the rate-app and notification-consent dialogs. A loaded order is checked (a due date must be
 * present and the id must match the requested one), then rendered through OrderDisplayMapper and
 * the view. It then goes through the tracking helpers and finally to the dialog trigger
 * calculator, which picks the dialog to show, if any. Status updates reuse the order already
 * loaded and replace only its status info and timestamp. Consent and rate-app state live in
 * DialogTriggerCalculator and OrderUpdatesPreference, not in this presenter.
 */
package app.orders.details

import app.analytics4.EventConsumer
import app.basket.model.Order
import app.basket.model.OrderStatus
import app.basket.model.StatusResponse
import app.clock.AnalyticsEvent
import app.crashlog.CrashReporter
import app.order.display.OrderStatusPredicates
import app.preferences.PreferencesError
import country.config.CountryOrdersConfig
import app.time.TimeUtils
import dialoglisteners.NotificationConsentDialogListener
import dialoglisteners.RateAppDialogListener
import dialogtrigger.DialogTriggerCalculator
import orders.history.ErrorType
import orders.shared.OrderDescriptionFormatter
import orders.shared.OrderStatusTracker
import orders.shared.OrderUpdatesPreference
import resource.Resource
import resource.ResponseWithHeaders
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implements both dialog listener interfaces so the view can pass dialog button presses straight
 * back here; the class has no mutable fields, so each call depends only on its arguments and the
 * injected collaborators.
 */
class OrderDetailsPresenter(
  private val view: OrderDetailsView,
  private val eventLogger: EventConsumer,
  private val compositeDialogTriggerCalculator: DialogTriggerCalculator,
  private val crashLogger: CrashReporter,
  private val orderEngagementEventLogger: OrderStatusTracker,
  private val orderUpdatesPreference: OrderUpdatesPreference,
  private val orderDescriptionFormatter: OrderDescriptionFormatter,
  private val countryOrdersConfig: CountryOrdersConfig,
  private val engagementEnabled: Boolean,
  private val orderDisplayMapper: OrderDisplayMapper,
  private val orderStatusUtils: OrderStatusPredicates
) : RateAppDialogListener, NotificationConsentDialogListener {

  fun handleOrderDetailsResult(
    orderResult: Resource<Order, ErrorType?>,
    currentId: String
  ) {

    if (orderResult is Resource.Success) {
      var order = orderResult.successValue

      when {
        // This check runs before the id comparison, so an order without a current due date always
        // yields BACKEND_ERROR and a crash log, whatever its id; trackOrderStatusEvent later reads
        // this due date.
        isDueDateMissing(order) -> {
          view.showError(ErrorType.BACKEND_ERROR)
          crashLogger.recordException(Exception("Order details: currentDueDate is coming null from backend"))
        }
        // A successful result for an order other than currentId is neither rendered nor tracked;
        // ERROR_LOADING_ORDER_DETAILS is shown instead.
        currentId == order.orderId -> {
          val displayOrder = orderDisplayMapper.toDisplayModel(order)
          view.showOrderHeader(order)
          view.showOrderModel(displayOrder)
          trackOrderViewed(order)
          // Only the full details load asks for a dialog; handleOrderUpdateResult renders and
          // tracks but never calls this.
          handleNotificationConsentDisplay(order)
        }
        else -> view.showError(ErrorType.ERROR_LOADING_ORDER_DETAILS)
      }
    } else if (orderResult is Resource.Loading) {
      view.showLoading()
    } else if (orderResult is Resource.Error<*>) {
      val errorValue = orderResult.errorValue
      // A null error value does not match the not-logged-in case, so it goes to showError(null).
      if (isNotLoggedInError(errorValue)) {
        view.showNotLoggedInError(errorValue)
      } else {
        view.showError(errorValue)
      }
    }
  }

  fun handlePushSettingsResult(result: Resource<Void?, PreferencesError>) {
    // Loading results are ignored; the preference is switched on only after success, and a failure
    // leaves it untouched and only logs the error id.
    if (result is Resource.Error) {
      crashLogger.logMessage(String.format(Locale.ROOT, "Enabling OrderUpdatesByPushNotifications failed. (%s)", result.errorValue.id))
    } else if (result is Resource.Success) {
      orderUpdatesPreference.setEnabled(true)
    }
  }

  private fun trackOrderViewed(order: Order) {
    trackOrderEvents(order)
    sendOrderStatusUpdate(order)
    trackUpcomingStatuses(order)
  }

  private fun isDueDateMissing(order: Order) = order.statusInfo.currentDueDate == null

  private fun isNotLoggedInError(errorValue: ErrorType?) =
    errorValue == ErrorType.NOT_LOGGED_IN_ORDER_DETAILS

  /**
   * Applies a status poll to an order already on screen: the response's status and timestamp
   * replace those in the given order, which is then re-rendered with showOrder rather than
   * showOrderHeader and tracked again.
   */
  fun handleOrderUpdateResult(
    orderResult: Resource<ResponseWithHeaders<StatusResponse>, ErrorType?>,
    currentId: String,
    order: Order
  ) {
    if (orderResult is Resource.Success) {
      val response = orderResult.successValue.data
      // A response for another id is dropped silently, with no error shown, unlike in
      // handleOrderDetailsResult; the due-date check is not repeated here.
      if (currentId == response.id) {
        val updatedOrder = order.copy(statusInfo = response.status, timestamp = response.timestamp)
        val displayOrder = orderDisplayMapper.toDisplayModel(updatedOrder)
        view.showOrder(updatedOrder)
        view.showOrderModel(displayOrder)

        trackOrderViewed(updatedOrder)
      }
    } else if (orderResult is Resource.Loading) {
      view.showLoading()
    } else if (orderResult is Resource.Error<*>) {
      val errorValue = orderResult.errorValue
      if (isNotLoggedInError(errorValue)) {
        view.showNotLoggedInError(errorValue)
      } else {
        view.showError(errorValue)
      }
    }
  }

  private fun trackRateAppAction(accept: Boolean) {
    // The stored count is read before this action is added, so 1 is added: a stored 0 gives "Rate
    // App", and a stored 2 gives "Rate App x3".
    val rateAppCount = compositeDialogTriggerCalculator.rateAppCount() + 1

    val eventAction: String
    if (rateAppCount > 1) {
      eventAction = String.format(Locale.ROOT, "Rate App x%d", rateAppCount)
    } else {
      eventAction = "Rate App"
    }

    val event =
      AnalyticsEvent.create("dialog_action").put("eventAction", eventAction)
        .put("eventExtra", if (accept) "Accept" else "Reject").build()
    eventLogger.handle(event)
  }

  override fun onRateAppConfirmed() {
    // The acceptance is stored before trackRateAppAction reads the count; in the dismiss and
    // reject paths the event is built before dismissRateApp runs.
    compositeDialogTriggerCalculator.setRateAppAccepted(true)
    view.onRateAppAccepted()
    trackRateAppAction(true)
  }

  override fun onRateAppDismissed() {
    trackRateAppAction(false)
    compositeDialogTriggerCalculator.dismissRateApp()
  }

  override fun onRateAppRejected() {
    trackRateAppAction(false)
    compositeDialogTriggerCalculator.dismissRateApp()
  }

  override fun onNotificationConsentYes() {
    val accept = AnalyticsEvent.create("dialog_action").put("eventAction", "notification_consent_dialog")
      .put("eventExtra", "yes").build()
    eventLogger.handle(accept)
    // Yes stores consent without dismissing the consent trigger; No stores false and dismisses;
    // Cancel only dismisses and leaves the stored consent unchanged.
    compositeDialogTriggerCalculator.setNotificationConsent(true)
    view.onNotificationConsentGranted()
  }

  override fun onNotificationConsentNo() {
    val reject = AnalyticsEvent.create("dialog_action").put("eventAction", "notification_consent_dialog")
      .put("eventExtra", "no").build()
    eventLogger.handle(reject)
    compositeDialogTriggerCalculator.setNotificationConsent(false)
    compositeDialogTriggerCalculator.dismissNotificationConsent()
  }

  override fun onNotificationConsentCancel() {
    val cancel = AnalyticsEvent.create("dialog_action").put("eventAction", "notification_consent_dialog")
      .put("eventExtra", "cancel").build()
    eventLogger.handle(cancel)
    compositeDialogTriggerCalculator.dismissNotificationConsent()
  }

  /**
   * Logs, in this order, the history item, the reorder button view when reorder is allowed, the
   * status event and the engagement status.
   */
  fun trackOrderEvents(order: Order) {
    trackOrderHistoryItem(order)
    trackReorderButtonViewed(order)
    trackOrderStatusEvent(order)
    trackEngagement(order)
  }

  fun trackEngagement(order: Order) {
    // The status reaches orderEngagementEventLogger only when engagementEnabled is true.
    if (engagementEnabled) {
      orderEngagementEventLogger.trackStatus(order.statusInfo.value)
    }
  }

  fun trackOrderHistoryItem(order: Order) {
    val orderId = order.friendlyId
    val orderKey = order.restaurantInfo.restaurantKey()
    // The event extra is the formatter's text, built from the restaurant key and the friendly id
    // rather than the internal orderId.
    val orderInfo = orderDescriptionFormatter.formatOrderDescription(orderKey, orderId)
    eventLogger.handle(
      AnalyticsEvent.create("Simple")
        .put("eventAction", "order_history_item")
        .put("eventExtra", orderInfo).build()
    )
  }

  fun trackOrderStatusEvent(order: Order) {
    val info = order.statusInfo

    val status = OrderStatus.fromValue(info.value)

    val currentDueDate = info.currentDueDate
    val currentDueDateMs = TimeUtils.toEpochMillis(currentDueDate)

    val etaAcceptance = info.estimatedCompletion
    // Without an estimated completion the acceptance time is 0, which sends ON_ITS_WAY to the
    // plain "on_its_way" label below.
    val etaAcceptanceMs = if (etaAcceptance != null) TimeUtils.toEpochMillis(etaAcceptance.dueDate()) else 0L

    val statusWithTime: String?
    when (status) {
      OrderStatus.ACCEPTED -> statusWithTime = "accepted_no_time_added"
      OrderStatus.AWAITING_PAYMENT -> statusWithTime = "placed"
      OrderStatus.PROCESSING -> statusWithTime = "placed"
      OrderStatus.PRE_ORDER_PENDING -> statusWithTime = "pre_order_pending"
      OrderStatus.DUE_DATE_CHANGED -> statusWithTime = "accepted_with_time_added"
      OrderStatus.DUE_DATE_DELAYED -> statusWithTime = "time_added_post_acceptance"
      OrderStatus.COMPLETED -> statusWithTime = "default_complete"
      OrderStatus.ORDER_READY -> statusWithTime = "ready_for_collection"
      OrderStatus.ASSIGNING_DRIVER -> statusWithTime = "AssigningDriver"
      OrderStatus.DRIVER_ASSIGNED -> statusWithTime = "DriverAssigned"
      OrderStatus.DRIVER_AT_RESTAURANT -> statusWithTime = "DriverAtRestaurant"
      OrderStatus.DRIVER_AT_CUSTOMER -> statusWithTime = "DriverArrivingAtCustomer"
      // An ETA shift of under a minute from the accepted estimate still counts as on time
      OrderStatus.ON_ITS_WAY -> if (etaAcceptanceMs > 0) {
        // toMinutes truncates toward zero: a difference of 90,000 ms gives 1 and "on_its_way_eta",
        // while 59,000 ms or -30,000 ms give 0 and "on_its_way".
        val accurate =
          TimeUnit.MILLISECONDS.toMinutes(currentDueDateMs - etaAcceptanceMs) == 0L
        statusWithTime = if (accurate) "on_its_way" else "on_its_way_eta"
      } else {
        statusWithTime = "on_its_way"
      }
      OrderStatus.CANCELED, OrderStatus.DECLINED -> statusWithTime = "canceled"
      OrderStatus.DELIVERED -> statusWithTime = "delivered"
      else -> statusWithTime = info.value
    }

    eventLogger.handle(
      AnalyticsEvent.create("OrderStatus")
        .put("order_key", order.orderId)
        .put("order_status", statusWithTime).build()
    )
  }

  fun trackReorderButtonViewed(order: Order) {
    if (order.information.isReorderAllowed()) {
      eventLogger.handle(
        AnalyticsEvent.create("Simple")
          .put("eventAction", "reorder_button_viewed")
          .put("eventExtra", "order history").build()
      )
    }
  }

  fun trackUpcomingStatuses(order: Order) {
    // Upcoming statuses are logged only when isAwaitingOrProcessing accepts the raw status string.
    if (orderStatusUtils.isAwaitingOrProcessing(order.statusInfo.value)) {
      // joinToString uses its default ", " separator, so upcoming statuses "a" and "b" give the
      // label "a, b", and an empty list gives an empty label.
      val value = order.statusInfo.upcoming.joinToString(
        transform = { status -> status.status })

      val event = AnalyticsEvent.create("Simple")
        .put("screen", "/orders/order")
        .put("eventCategory", "engagement")
        .put("eventAction", "view_upcoming_statuses")
        .put("eventLabel", value)
        .build()

      eventLogger.handle(event)
    }
  }

  fun handleNotificationConsentDisplay(order: Order) {
    // The calculator gets the order id and whether the device has notifications enabled; only the
    // NOTIFICATION_CONSENT branch logs a "displayed" event before showing its dialog.
    val response = compositeDialogTriggerCalculator.calculate(order.orderId, view.hasNotificationsEnabled())
    when (response) {
      DialogTriggerCalculator.DialogTrigger.NOTIFICATION_CONSENT -> {
        val display = AnalyticsEvent.create("Simple").put("eventAction", "notification_consent_dialog")
          .put("eventExtra", "displayed").build()
        eventLogger.handle(display)
        view.showNotificationConsent()
      }
      DialogTriggerCalculator.DialogTrigger.RATE_APP -> view.showRateAppDialog()
      DialogTriggerCalculator.DialogTrigger.IN_APP_REVIEW_FLOW -> view.showInAppReview()
    }
  }

  fun sendOrderStatusUpdate(order: Order) {
    val lorroviaId = countryOrdersConfig.getLorroviaOrderDetailsCampaignId()
    // A null or empty campaign id turns the whole update off, so no map is built and the view is
    // not called.
    if (!lorroviaId.isNullOrEmpty()) {
      val status = order.statusInfo.value
      val orderId = order.orderId
      val legacyOrderId = order.friendlyId
      val dataMap = HashMap<String, Any>()
      dataMap["OrderId"] = orderId
      dataMap["LegacyOrderId"] = legacyOrderId
      dataMap["OrderStatus"] = status

      // Only the statuses listed next reach view.trackOrderStatus; the map always holds OrderId,
      // LegacyOrderId and OrderStatus, the last being the raw status string.
      when (OrderStatus.fromValue(status)) {
        OrderStatus.ACCEPTED,
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.DUE_DATE_DELAYED,
        OrderStatus.ORDER_READY,
        OrderStatus.ON_ITS_WAY,
        OrderStatus.ASSUMED_COMPLETED -> view.trackOrderStatus(dataMap)
        else -> {
        }
      }
    }
  }
}
