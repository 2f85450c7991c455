/*
 * Shows the details screen for one order and works as the view side of OrderDetailsPresenter.
 * Arguments from newInstance give the order id, confirmation and dual-pane flags, and the country.
 * onAttach, onCreateView and then onActivityCreated must run in that order: the last one injects
 * fields, builds the tracking layout, the binders, the toolbar and the activity-scoped view model
 * before any callback can use them. onResume reloads the order by id. The presenter then calls
 * back through methods such as showOrderHeader, showOrder and showError, and those fill each
 * section through its binder. The shared view model holds currentOrder, which is set when an order
 * is shown and cleared on detach and after a successful review.
 */
package com.renvalio.orders.ui.orderdetails

import accessibility.announceScreenTitle
import accessibility.findTitleView
import orders.shared.OrderDescriptionFormatter
import orders.shared.OrderStatusTracker
import orders.shared.OrderUpdatesPreference
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import appconfig.AppSettings
import app.analytics.brand.BrandSignupEventLogger
import app.brand.signup2.BrandSignupViewModel
import androidx.core.os.bundleOf
import com.renvalio.dispatcher.Dispatcher
import com.renvalio.error.ErrorFactory
import com.renvalio.error.ErrorLauncher
import com.renvalio.helpcentre.model.OrderWrapper
import com.renvalio.helpcentre.model.OrderStatusFormatter
import com.renvalio.helpcentre.ui.orderdetails.OrderDetailsPersonalisedHelpFragment
import com.renvalio.orders.R
import com.renvalio.orders.ui.OrdersActivity
import com.renvalio.orders.ui.orderdetails.dialogs.PushNotificationConsentDialog
import com.renvalio.orders.ui.orderdetails.dialogs.RateAppDialog
import com.renvalio.orders.ui.orderdetails.dialogs.WhatsHappeningBottomSheetDialog
import com.renvalio.orders.ui.orderdetails.widget.BrandSignupView
import com.renvalio.orders.ui.reviews.ReviewOrderActivity
import app.config.Country as CountryCode
import app.date.DateResolver
import app.orders.details.OrderIconResolver
import app.orders.details.BrandSignupPresenter
import app.orders.details.CookNowExperiment
import app.orders.details.DeliveryDetailsBinder
import app.orders.details.TrackingAvailabilityChecker
import app.orders.details.OrderStatusItemsBuilder
import app.orders.details.OrderDetailsPresenter
import app.orders.details.OrderDetailsView
import app.orders.details.OrderDisplayMapper
import app.orders.details.OrderNotesBinder
import app.orders.details.OrderStatusPresenter
import app.orders.details.OrderStatusBinder
import app.orders.details.OrderSummaryBinder
import app.orders.details.RestaurantDetailsBinder
import app.orders.details.WhatsHappeningPresenter
import app.viewmodel.ViewModelFactoryMap
import app.dinein.DineInFeature
import app.display.DisplayOrder
import app.tracking7.DriverLocationProvider
import app.config2.CountryEnvironment
import erroractions.ErrorAction
import orders.history.ErrorType
import app.analytics4.EventConsumer
import app.dagger.order.FeatureFlagChecker
import app.features2.AwaitingConfirmationFlags
import app.features2.BrandMarketingFeature
import app.features2.CancelledSubStatusFlags
import app.features2.DriverCustomIconFeature
import app.features2.DriverReassignFeature
import app.features2.OrderTrackingFeedbackFlags
import app.features2.OrdersCountdownTimerFeature
import app.features2.OrdersGetDirectionsLinkFeature
import app.features2.OrdersGoogleMapsFeature
import app.features2.PlasticWasteInfoLinkFeature
import app.flags.FeatureFlag2 as FeatureFlag
import app.forms.FormLauncher
import app.orderdetails.help.OrderHelpCallbacks
import app.helpcentre.presenter.HelpCentreContract
import app.helpcentre7.HelpCentreIntentCreator
import dialogtrigger.DialogTriggerCalculator
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.crashlog.CrashReporter
import logging.Logger
import app.basket.model.DriverLocation
import app.basket.model.Order
import app.basket.model.OrderStatus
import app.checkout.di4.AppStoreRedirector
import app.checkout.di4.FeedbackDispatcher
import app.checkout.di4.GlobalHomeDispatcher
import com.renvalio.dispatcher.MenuDispatcher
import navigation.Navigator
import app.checkout.di4.ReorderDispatcher
import app.checkout.di4.SerpLauncher
import app.order.tracking.OrderDetailsViewModel
import country.config.CountryOrdersConfig
import app.order.display.CancelledOrderContent
import app.order.display.OrderStatusTextMapper
import app.order.display.OrderStatusPredicates
import app.order.display.DineInIntents.isDineInOrder
import app.order.display.DineInIntents.openDineInHelp as showDineInHelp
import app.analytics.orders.OrderTrack
import app.analytics.orders.OrderTrackAction
import app.analytics.orders.OrderTrackAnalytics
import app.orders.details2.OrderDetailsView as OrderView
import app.orders.details2.OrderTrackingView
import app.result.Result2 as Outcome
import app.mivitia.MiviTiaCardBinder
import app.inappreview2.InAppReviewManager
import app.injection.MobileServicesChecker
import theme.themeResourceId as getThemeColor
import theme.ThemeContextWrapper
import app.clock.AnalyticsEvent
import viewmodelfactory.OrdersViewModelFactory
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implements OrderDetailsView so the presenter can call it, and View.OnClickListener for the
 * help-centre button id. OrderHelpCallbacks lets the help fragment and the dialogs reach it.
 * Nearly every member reads the lateinit fields that onActivityCreated sets, so none of them may
 * run before that method.
 */
class OrderDetailsFragment() : Fragment(), OrderDetailsView, View.OnClickListener,
  OrderHelpCallbacks {

  /**
   * The argument keys written here must match the ones read back by isOrderConfirmation,
   * isDualPane, countryCode and setupViewModel.
   */
  companion object {
    /** Creates order details fragment */
    fun newInstance(
      orderId: String,
      isOrderConfirmation: Boolean,
      isDualPane: Boolean,
      countryCode: CountryCode,
      environment: CountryEnvironment
    ): OrderDetailsFragment = OrderDetailsFragment().apply {
      arguments = Bundle().apply {
        putString("com.renvalio.orders.ui.GlobalOrderDetails.ORDER_ID", orderId)
        putBoolean("com.renvalio.orders.ui.GlobalOrderDetails.ARG_IS_ORDER_CONFIRMATION", isOrderConfirmation)
        putSerializable("Dispatcher.CountryCode", countryCode)
        putSerializable("Dispatcher.Environment", environment)
        // The dual-pane flag is stored with putSerializable, and isDualPane reads it back with get
        // and a cast to Boolean, so both sides must keep using a Boolean.
        putSerializable("isDualPane", isDualPane)
      }
    }
  }

  /**
   * Read once when the fragment is constructed, before injection, and passed unchanged to
   * OrderDetailsPresenter in setupViewModel.
   */
  private val dialogsEnabled: Boolean = AppSettings.get().areOrderDialogsEnabled()

  @Inject
  lateinit var plasticWasteInfoFeature: PlasticWasteInfoLinkFeature
  @Inject
  lateinit var countryOrdersConfig: CountryOrdersConfig
  @Inject
  lateinit var crashLogger: CrashReporter
  @Inject
  lateinit var orderUpdatesPreference: OrderUpdatesPreference
  @Inject
  lateinit var orderDescriptionFormatter: OrderDescriptionFormatter
  @Inject
  lateinit var errorFactory: ErrorFactory
  @Inject
  lateinit var orderWrapperResourceProvider: OrderStatusFormatter
  @Inject
  lateinit var countdownTimerFeature: OrdersCountdownTimerFeature
  @Inject
  lateinit var googleMapsFeature: OrdersGoogleMapsFeature
  @Inject
  lateinit var driverIconFeature: DriverCustomIconFeature
  @Inject
  lateinit var dateTimeResolver: DateResolver
  /**
   * Passed to OrderDetailsPresenter only; this class does not call it itself.
   */
  @Inject
  lateinit var orderEngagementEventLogger: OrderStatusTracker
  /**
   * Used by getDueDateText to parse and format the due date that is sent with map feedback.
   */
  @Inject
  lateinit var dateResolver: DateResolver
  @Inject
  lateinit var orderTrackingFeedbackFeature: OrderTrackingFeedbackFlags
  @Inject
  lateinit var awaitingConfStatusFeature: AwaitingConfirmationFlags
  @Inject
  lateinit var orderCancelledOrderStatusFeature: CancelledSubStatusFlags
  @Inject
  lateinit var driverReassignOrderStatusFeature: DriverReassignFeature
  @Inject
  lateinit var getDirectionsLinkFeature: OrdersGetDirectionsLinkFeature
  @Inject
  lateinit var orderStatusItemsBuilder: OrderStatusItemsBuilder
  @Inject
  lateinit var mobileServicesChecker: MobileServicesChecker
  @Inject
  lateinit var featureFlagManager: FeatureFlagChecker
  @Inject
  lateinit var cancelledOrderContent: CancelledOrderContent
  @Inject
  lateinit var orderStatusMapper: OrderStatusTextMapper
  @Inject
  lateinit var orderDisplayMapper: OrderDisplayMapper
  @Inject
  lateinit var miviTia: MiviTiaCardBinder
  @Inject
  lateinit var trackingAvailabilityChecker: TrackingAvailabilityChecker
  @Inject
  lateinit var helpCentreIntentCreator: HelpCentreIntentCreator
  @Inject
  lateinit var cookNowExperiment: CookNowExperiment
  @Inject
  lateinit var orderIconResolver: OrderIconResolver
  @Inject
  lateinit var orderStatusUtils: OrderStatusPredicates
  @Inject
  lateinit var dineInFeature: DineInFeature
  @Inject
  lateinit var orderDetailsBrandSignupFeature: BrandMarketingFeature
  @Inject
  lateinit var brandSignupEventLogger: BrandSignupEventLogger
  @Inject
  lateinit var whatsHappeningViewBinder: WhatsHappeningPresenter
  /**
   * Factory for the fragment-scoped brandSignupViewModel.
   */
  @Inject
  lateinit var viewModelFactory: ViewModelFactoryMap
  /**
   * Factory for the activity-scoped OrderDetailsViewModel built in setupViewModel.
   */
  @Inject
  lateinit var ordersViewModelFactory: OrdersViewModelFactory
  @Inject
  lateinit var orderStatusHeaderBinder: OrderStatusBinder
  @Inject
  lateinit var deliveryInfoViewBinder: DeliveryDetailsBinder
  @Inject
  lateinit var notesViewBinder: OrderNotesBinder
  @Inject
  lateinit var orderSummaryViewBinder: OrderSummaryBinder
  /**
   * Handed to OrderStatusPresenter, which takes the driver's location from it.
   */
  @Inject
  lateinit var pubNubDriverLocationProvider: DriverLocationProvider
  @Inject
  lateinit var eventLogger: EventConsumer
  @Inject
  lateinit var dialogTriggerCalculator: DialogTriggerCalculator
  @Inject
  lateinit var restaurantDetailsBinder: RestaurantDetailsBinder
  @Inject
  lateinit var navigator: Navigator
  @Inject
  lateinit var menuDispatcher: MenuDispatcher
  @Inject
  lateinit var reorderDispatcher: ReorderDispatcher
  @Inject
  lateinit var serpDispatcher: SerpLauncher
  @Inject
  lateinit var homeDispatcher: GlobalHomeDispatcher
  @Inject
  lateinit var helpCentreConfiguration: HelpCentreContract

  /// USERS FEEDBACK section ///
  @Inject
  lateinit var feedbackDispatcher: FeedbackDispatcher
  @Inject
  lateinit var inAppReviewManager: InAppReviewManager
  @Inject
  lateinit var playStoreDispatcher: AppStoreRedirector
  @Inject
  lateinit var lorroviaDirector: FormLauncher

  /**
   * Set in onActivityCreated to the OrderTrackingView added under rootLayout. Every later UI call
   * goes through it, so reading it earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var orderView: OrderView

  /**
   * Built in onActivityCreated. Both onStop and onDestroy call its onPause.
   */
  private lateinit var orderStatusBarBinder: OrderStatusPresenter

  /**
   * Scoped to the activity, so other fragments of the same activity share it and it survives when
   * this fragment is recreated. It is the holder of orderId and currentOrder.
   */
  private lateinit var viewModel: OrderDetailsViewModel
  /**
   * Created lazily on first access and scoped to this fragment, unlike viewModel.
   */
  private val brandSignupViewModel: BrandSignupViewModel by viewModels { viewModelFactory }

  /**
   * Created in setupViewModel with this fragment as its view. It is also the listener passed to
   * the consent and rate-app dialogs.
   */
  private lateinit var viewBinder: OrderDetailsPresenter

  /**
   * Keeps the last driver-reassign value from the status bar, so a help fragment created later
   * starts with it.
   */
  private var driverReassignRequested: Boolean = false

  /**
   * Created at most once, on the first non-dine-in setupHelp, and reused by every later call.
   */
  private var personalisedHelpFragment: OrderDetailsPersonalisedHelpFragment? = null

  /**
   * Starts false and is updated by showOrder and showOrderHeader. It sets the help analytics label
   * and the in-flight state passed to orderView.
   */
  private var orderInFlight: Boolean = false

  private lateinit var rootLayout: FrameLayout

  /**
   * Taken from the tracking layout in onActivityCreated. It stays null if that layout has no such
   * button, and then setupReportMapIssueButton does nothing.
   */
  private var reportMapIssueButton: Button? = null

  /**
   * Resolves the theme colours that onStart and onStop give to the view model.
   */
  private lateinit var wrappedContext: ThemeContextWrapper
  /**
   * Set in setupBrandSignupView. bindBrandSignup checks isInitialized before using it.
   */
  private lateinit var brandSignupBinder: BrandSignupPresenter

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // Wraps the attaching context in the Theme_Jet style, so the attribute lookups in onStart and
    // onStop resolve against that style and not the activity's theme.
    wrappedContext = ThemeContextWrapper(context, com.privomex.style.R.style.Theme_Jet)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    val view: View =
      inflater.inflate(R.layout.orders_fragment_order_details, container, false)

    return initRootLayout(view)
  }

  /**
   * If the binder is not yet set, it returns without binding and records an exception only while
   * the brand feature is on. Otherwise a non-empty brandId with the feature on checks signup and
   * shows the section, and anything else hides it. For example, brandId "" or null hides it even
   * when the feature is on.
   */
  private fun bindBrandSignup(order: Order) {
    if (!::brandSignupBinder.isInitialized) {
      if (orderDetailsBrandSignupFeature.isEnabled()) {
        crashLogger.logException(Exception("brandSignupBinder not initialised again! ${viewLifecycleOwner.lifecycle.currentState}"))
      }
      return
    }
    if (!order.restaurant.brandId.isNullOrEmpty() && orderDetailsBrandSignupFeature.isEnabled()) {
      brandSignupViewModel.checkSignup(order.restaurant.brandId)
      brandSignupBinder.showBrandSignup(order)
    } else {
      brandSignupBinder.hideBrandSignup()
    }
  }

  /**
   * Screen path shared by the screen event, the help analytics and the card bound on confirmation.
   */
  private fun screenName(): String = if (isOrderConfirmation()) "/orders/confirmed" else "/orders/order"

  private fun initRootLayout(view: View): View {
    rootLayout = view.findViewById(R.id.root_layout)
    return view
  }

  private fun hideWhatHappeningText() {
    orderView.whatsHappeningTextView?.visibility = View.GONE
  }

  /**
   * requireArguments throws when the fragment was built without arguments, as with the no-argument
   * constructor used directly.
   */
  private fun isDualPane(): Boolean =
    requireArguments().get("isDualPane") as Boolean

  private fun countryCode(): CountryCode =
    requireArguments().get("Dispatcher.CountryCode") as CountryCode

  private fun logScreenEvent() {
    eventLogger.log(
      AnalyticsEvent.builder("Screen").put("screen", screenName()).build()
    )
  }

  /**
   * The view model is taken from the activity's store. orderId is copied from the arguments only
   * when no order is cached, so a cached currentOrder keeps the id that came with it. onDetach
   * clears currentOrder, so the next instance takes the id from its own arguments.
   */
  private fun setupViewModel() {
    viewModel =
      ViewModelProvider(requireActivity(), ordersViewModelFactory).get(OrderDetailsViewModel::class.java)
    if (viewModel.currentOrder == null) {
      viewModel.orderId = arguments?.getString("com.renvalio.orders.ui.GlobalOrderDetails.ORDER_ID")
    }

    viewBinder = OrderDetailsPresenter(
      this,
      eventLogger,
      dialogTriggerCalculator,
      crashLogger,
      orderEngagementEventLogger,
      orderUpdatesPreference,
      orderDescriptionFormatter,
      countryOrdersConfig,
      dialogsEnabled,
      orderDisplayMapper,
      orderStatusUtils
    )

    // Both observers use viewLifecycleOwner, so they are removed when the view is destroyed and
    // added again on the next setup. Results are dropped while orderId is null.
    viewModel.reviewResult.observe(viewLifecycleOwner) { result ->
      val orderId = viewModel.orderId
      if (orderId != null) {
        viewBinder.handleOrderDetailsResult(result, orderId)
      }
    }

    // Needs both a current order and an id. After onActivityResult clears currentOrder, results
    // are dropped until an order is shown again.
    viewModel.reviewStatusResult.observe(viewLifecycleOwner) { result ->
      val currentOrder = viewModel.currentOrder
      if (currentOrder != null) {
        val orderId = viewModel.orderId
        if (orderId != null) {
          viewBinder.handleOrderUpdateResult(result, orderId, currentOrder)
        }
      }
    }
  }

  private fun hideOrderContent() {
    orderView.hideContent()
  }

  private fun logExternalMapClicked() {
    eventLogger.log(
      AnalyticsEvent.builder("Simple")
        .put("eventCategory", "engagement")
        .put("eventAction", "collection_map")
        .put("eventExtra", "link_external_map")
        .build()
    )
  }

  /**
   * The layout is searched before it is added to rootLayout, since findViewById only looks through
   * that layout's own tree.
   */
  private fun setupBrandSignupView(view: View) {
    val brandSignupFeature = orderDetailsBrandSignupFeature

    val businessView = view.findViewById<BrandSignupView>(
      R.id.orders_view_brand_signup
    )

    // A selected brand goes back to the view model as a signup, and the new state comes back
    // through the collector below.
    brandSignupBinder = BrandSignupPresenter(
      orderDetailsBrandSignupFeature = brandSignupFeature,
      brandSignupView = businessView,
      callback = object : BrandSignupPresenter.BrandSignupCallback {
        override fun onBrandSelected(brandId: String) {
          brandSignupViewModel.signup(brandId)
        }
      },
      brandSignupEventLogger = brandSignupEventLogger,
    )

    // repeatOnLifecycle collects state only while the view is at least STARTED. It stops on stop,
    // starts again on start, and ends for good when the view lifecycle scope is cancelled.
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        brandSignupViewModel.state.collect { state ->
          brandSignupBinder.renderState(state)
        }
      }
    }
  }

  /**
   * The listener is attached only if the check passes at setup time. A tap needs an order already
   * shown, because currentOrder is read with !!. The marketplace id is non-empty at setup because
   * the enabled check requires it.
   */
  private fun setupReportMapIssueButton() {
    if (isReportMapIssueButtonEnabled()) {
      reportMapIssueButton?.setOnClickListener {
        val currentOrder = viewModel.currentOrder!!
        val dispatcher = feedbackDispatcher
        val context = requireContext()
        val marketplaceId = countryOrdersConfig.marketplaceId!!
        // The feedback intent carries both order ids, the raw due date and status, and the due
        // date formatted by getDueDateText.
        startActivity(
          dispatcher.createFeedbackIntent(
            context,
            marketplaceId,
            hashMapOf(
              "LegacyOrderId" to currentOrder.legacyOrderId,
              "OrderId" to currentOrder.orderId,
              "DueDate" to currentOrder.details.dueDate,
              "OrderStatus" to currentOrder.details.status,
              "DueDateText" to getDueDateText(currentOrder)
            )
          )
        )
        eventLogger.log(
          AnalyticsEvent.builder("Simple")
            .put("eventCategory", "engagement")
            .put("eventAction", "driver_tracking_map")
            .put("eventLabel", "click_map_feedback")
            .build()
        )
      }
    }
  }

  /**
   * The host must be an AppCompatActivity for the cast to succeed. The action bar title is hidden,
   * and the navigation icon goes back only in single-pane mode. In dual pane it gets no click
   * listener here.
   */
  private fun initToolbar() {
    val appCompatActivity = activity as AppCompatActivity
    appCompatActivity.setSupportActionBar(orderView.toolbar)
    val supportActionBar = appCompatActivity.supportActionBar
    supportActionBar?.setDisplayShowTitleEnabled(false)

    if (!isDualPane()) {
      orderView.toolbar
        .setNavigationOnClickListener { (activity as AppCompatActivity).onBackPressed() }
    }

    orderView.applyToolbarStyle()
  }

  /**
   * The label is "order_in_progress" or "order_complete" from the last shown order's status.
   * Opening the help centre needs a shown order, because currentOrder is read with !!.
   */
  private fun onHelpClicked() {
    // analytics
    eventLogger.log(
      AnalyticsEvent.builder("Simple")
        .put("eventCategory", "engagement")
        .put("eventAction", "click_help")
        .put("eventLabel", if (orderInFlight) "order_in_progress" else "order_complete")
        .put("screen", screenName())
        .build()
    )

    // call the help centre
    val intentCreator = helpCentreIntentCreator

    val context = requireContext()

    startActivity(intentCreator.createHelpCentreIntent(context, viewModel.currentOrder!!.orderId))
  }

  /**
   * Parses the stored due date, then formats it in the order's own time zone, not the device's.
   */
  private fun getDueDateText(order: Order): String {
    return dateResolver.formatDueDate(dateResolver.parseDate(order.details.dueDate), order.details.timeZone)
  }

  /**
   * Only switches the header to the unsuccessful image. It needs the cancelled-substatus feature
   * on, a country for which the check on the code returns false, and an order that
   * cancelledOrderContent counts as cancelled.
   */
  private fun showUnsuccessfulHeader(order: Order) {
    val countryCode = countryCode()
    if (orderCancelledOrderStatusFeature.isEnabled() && !countryCode.isMenulog() && cancelledOrderContent.isCancelled(order)) {
      orderView.setHeaderImage(com.renvalio.app.design.R.drawable.header_order_confirmation_unsuccessful)
    }
  }

  /**
   * Shows the plastic-waste link only when the order is not dine-in, the feature is on and a URL
   * is configured. If any of these fails, the view is left as it is.
   */
  private fun showPlasticInfo(order: Order) {
    if (
      !isDineInOrder(order, dineInFeature) &&
      plasticWasteInfoFeature.isEnabled() &&
      countryOrdersConfig.plasticInfoUrl != null
    ) {
      orderView.plasticInfoView.setURL(countryOrdersConfig.plasticInfoUrl)
      orderView.plasticInfoView.setVisibility(true)
    }
  }

  /**
   * Passed to whatsHappeningViewBinder as the show callback. Each call makes the text visible and
   * sets a new click listener that opens the sheet with this body resource.
   */
  private fun showWhatHappeningText(bodyResId: Int) {
    orderView.whatsHappeningTextView?.apply {
      visibility = View.VISIBLE
      setOnClickListener {
        showWhatsHappeningDialog(bodyResId)
      }
    }
  }

  /**
   * The body resource id goes in through the bundle key that the dialog reads. The sheet is shown
   * on the parent fragment manager under the tag "WhatsHappening".
   */
  private fun showWhatsHappeningDialog(bodyResId: Int) {
    WhatsHappeningBottomSheetDialog
      .newInstance(
        bundleOf(
          "WhatsHappeningBottomSheetDialog.KEY_BODY_RES_ID" to bodyResId
        )
      )
      .show(
        parentFragmentManager,
        "WhatsHappening"
      )
  }

  /**
   * A dine-in order gets the dine-in help link and no personalised fragment. Any other order
   * builds the personalised help fragment once, from the order, orderInFlight and the confirmation
   * flag at that moment, and later calls reuse it.
   */
  private fun setupHelp(order: Order) {
    val currentStatus: OrderStatus = OrderStatus.fromValue(order.details.status)

    if (isDineInOrder(order, dineInFeature)) {
      orderView.canWeHelpTextView?.visibility = View.VISIBLE
      orderView.canWeHelpTextView?.setOnClickListener {
        showDineInHelp(requireContext())
      }
    } else {
      if (personalisedHelpFragment == null) {
        val orderWrapper: OrderWrapper =
          OrderWrapper.mapFromOrder(order, resources, orderWrapperResourceProvider)

        personalisedHelpFragment = OrderDetailsPersonalisedHelpFragment.newInstance(
          orderInFlight,
          isOrderConfirmation(),
          orderWrapper,
          driverReassignOrderStatusFeature.isDriverReassignInHelpActive
        )
        personalisedHelpFragment?.setDriverReassignEligible(driverReassignRequested)
        personalisedHelpFragment?.flowView = this
      }

      // CANCELED and DECLINED show the help-centre lozenge and remove the help fragment. Every
      // other status hides the lozenge and puts the fragment in the bottom container.
      when (currentStatus) {
        OrderStatus.CANCELED,
        OrderStatus.DECLINED -> {
          orderView.helpCentreLozengeButton.visibility = View.VISIBLE
          parentFragmentManager.beginTransaction().remove(personalisedHelpFragment!!).commit()
        }
        else -> {
          orderView.helpCentreLozengeButton.visibility = View.GONE
          // Replaces into the container only when this view exists and has the container.
          // Otherwise it records the lifecycle state and whether the fragment is added, so no
          // transaction is made without a place to put it.
          if (view != null && requireView().findViewById<View>(R.id.fragment_personalised_help_bottom) != null) {
            parentFragmentManager.beginTransaction()
              .replace(R.id.fragment_personalised_help_bottom, personalisedHelpFragment!!)
              .commit()
          } else {
            crashLogger.logException(Exception("Order Details ${lifecycle.currentState} / ${personalisedHelpFragment?.isAdded}"))
          }
          personalisedHelpFragment?.refreshIfVisible()
        }
      }
    }

    // The lozenge's tag holds the restaurant location for each order, dine-in or not.
    orderView.helpCentreLozengeButton.tag = order.restaurant.location
  }

  /**
   * Given to orderStatusBarBinder.bindOrder as a callback. It stores the value for a help fragment
   * created later and passes it on to the current one, if any.
   */
  private fun updateShowDriverReassign(showDriverReassign: Boolean) {
    driverReassignRequested = showDriverReassign
    personalisedHelpFragment?.updateDriverReassignEligibility(showDriverReassign)
  }

  /** Helper function to open the review page */
  override fun showConsentPrompt(orderId: String, restaurantId: String, hasReview: Boolean) {
    // Request code 5551 must match the one checked in onActivityResult, where a successful review
    // clears the cached order.
    startActivityForResult(
      ReviewOrderActivity.createIntent(requireActivity(), orderId, restaurantId, hasReview, false), 5551
    )
  }

  override fun showNotificationConsent() {
    // The presenter is given as the listener, so the user's choice reaches it and not this
    // fragment.
    PushNotificationConsentDialog.show(parentFragmentManager, viewBinder)
  }

  override fun onLoadStarted() {
    // Logs the screen event when loading starts. onStart logs the same event too.
    logScreenEvent()
  }

  /**
   * requireArguments throws when there are no arguments. If the key is missing, Bundle.getBoolean
   * returns false.
   */
  fun isOrderConfirmation(): Boolean {
    return requireArguments().getBoolean(
      "com.renvalio.orders.ui.GlobalOrderDetails.ARG_IS_ORDER_CONFIRMATION"
    )
  }

  override fun hasNotificationsEnabled(): Boolean = orderUpdatesPreference.isEnabled()

  /**
   * Three cases. A confirmed order with a driver location and the places-search flag on searches
   * by latitude and longitude. A confirmed order with a non-empty postcode and the flag off
   * searches by postcode. Anything else opens home. For example, a confirmed order with the flag
   * on but a null location goes home, even if a postcode exists.
   */
  override fun showOrderSummary(isOrderConfirmed: Boolean, postcode: String, location: DriverLocation?) {
    // analytics for CTA
    eventLogger.log(
      AnalyticsEvent.builder("SimpleV2")
        .put("screen", "/orders/order")
        .put("eventCategory", "engagement")
        .put("eventAction", "click_find_new_restaurant")
        .build()
    )
    if (isOrderConfirmed && location != null && featureFlagManager.isEnabled(
        FeatureFlag.GOOGLE_PLACES_SEARCH
      )
    ) {
      serpDispatcher.launch(
        requireActivity(), SerpLauncher.SerpArgs.LatLongArgs(
          location.latitude, location.longitude, postcode
        )
      )
    } else if (isOrderConfirmed && postcode.isNotEmpty() && !featureFlagManager.isEnabled(
        FeatureFlag.GOOGLE_PLACES_SEARCH
      )
    ) {
      serpDispatcher.launch(
        requireActivity(), SerpLauncher.SerpArgs.PostcodeArgs(postcode)
      )
    } else {
      homeDispatcher.openToggle(requireActivity(), false)
    }
  }

  /**
   * friendlyOrderId and restaurantId only feed the analytics text. The menu opens with
   * deliveryPostcode, the delivery flag and the coordinates.
   */
  override fun showOrderLocation(
    friendlyOrderId: String, restaurantId: String, restaurantSeoName: String?,
    restaurantName: String, restaurantLogoUrl: String, postcode: String,
    isDelivery: Boolean, latitude: Double?, longitude: Double?, deliveryPostcode: String
  ) {
    val orderInformation: String = orderDescriptionFormatter.formatOrderDescription(restaurantId, friendlyOrderId)

    eventLogger.log(
      AnalyticsEvent.builder("Simple")
        .put("eventAction", "view_menu_button_clicked")
        .put("eventExtra", orderInformation)
        .build()
    )

    menuDispatcher.openMenuWithLocation(
      requireContext(),
      restaurantSeoName,
      restaurantName,
      restaurantLogoUrl,
      deliveryPostcode,
      isDelivery,
      latitude,
      longitude,
      MenuDispatcher.EntryPoint.UNKNOWN
    )
  }

  override fun onLoadFailed() {
    // Shows the rating view only if it is not already shown, so repeated failures do not show it
    // again.
    if (!orderView.isRatingShown()) {
      orderView.showRating()
    }
  }

  /**
   * Starts a new load right away, with the same orderId check as loadOrderDetails.
   */
  override fun onLoadEmpty() {
    loadOrderDetails()
  }

  /**
   * The error's OK action finishes the host activity. The order content is hidden behind the error
   * view.
   */
  override fun showError(errorType: ErrorType?) {
    val builder: ErrorLauncher.ErrorBuilder = errorFactory.createBuilder(errorType)
      .withAction(ErrorAction.OK) { requireActivity().finish() }

    builder.show(orderView.boomErrorView)

    hideOrderContent()
  }

  /**
   * Sends the order and restaurant ids to the reorder dispatcher, then logs a REORDER track event
   * with the "order_details" source.
   */
  override fun showReorder(order: Order, locationParams: Dispatcher.Reorder.LocationParams) {
    val context = requireContext()

    reorderDispatcher.reorder(
      context,
      order.legacyOrderId,
      order.orderId,
      order.restaurant.id,
      order.restaurant.seoName,
      false,
      locationParams
    )

    val event: AnalyticsEvent = OrderTrackAnalytics.toAnalyticsEvent(
      OrderTrack("/orders/order", OrderTrackAction.REORDER, "order_details", -1, order)
    )

    eventLogger.log(event)
  }

  override fun showLoading() {
    orderView.showLoading()
  }

  /**
   * With no campaign id configured it only writes a debug log. Otherwise the campaign starts after
   * TimeUnit gives 2 seconds as 2000 ms.
   */
  override fun trackOrderStatus(customVariables: HashMap<String, Any>) {
    val lorroviaInstance: String? = countryOrdersConfig.lorroviaCampaignId
    if (lorroviaInstance == null) {
      Logger.d("/!\\/!\\ LORROVIA CAMPAIGN NOT CONFIGURED /!\\/!\\")
    } else {
      val initializationDelay = TimeUnit.SECONDS.toMillis(2L)
      lorroviaDirector.launchCampaign(
        requireContext(),
        requireFragmentManager(),
        customVariables,
        initializationDelay,
        lorroviaInstance
      )
    }
  }

  /**
   * The observer is tied to the fragment's lifecycle (this), not the view's, and it is added
   * before the fetch so the fetch result is seen. Null results are ignored.
   */
  override fun onNotificationConsentGranted() {
    viewModel.pushConsentResult.observe(
      this
    ) { result ->
      if (result != null) {
        viewBinder.handlePushSettingsResult(result)
      }
    }
    viewModel.fetchPushConsent()
  }

  override fun onRateAppAccepted() {
    playStoreDispatcher.openAppStore(requireActivity())
  }

  override fun showRateAppDialog() {
    // As with the consent dialog, the presenter receives the user's choice.
    RateAppDialog.show(parentFragmentManager, viewBinder)
  }

  /**
   * Passes the selected step index straight to orderView.
   */
  override fun onItemSelected(step: Int) {
    orderView.setStatusStep(step)
  }

  /**
   * Both the feedback feature and a non-empty marketplace id are needed. For example,
   * marketplaceId "" gives false. The layout gets this as a function reference and checks it
   * whenever it needs to.
   */
  fun isReportMapIssueButtonEnabled(): Boolean =
    orderTrackingFeedbackFeature.isEnabled() && !countryOrdersConfig.marketplaceId.isNullOrEmpty()

  /**
   * Does nothing while orderId is null, for example if the arguments had no id and no cached order
   * set one.
   */
  fun loadOrderDetails() {
    val orderId = viewModel.orderId
    if (orderId != null) {
      viewModel.loadOrder(orderId)
    }
  }

  /**
   * Locale.ROOT keeps the dot as the decimal separator, so 51.5 is never written as 51,5, which
   * would break the coordinate pair in the URI. The intent is limited to one maps package. If no
   * activity handles it, the failure is recorded and nothing starts, so ActivityNotFoundException
   * is never thrown.
   */
  override fun showSnackbar(location: DriverLocation, restaurantName: String) {
    val format = String.format(
      Locale.ROOT,
      "geo:0,0?q=%s,%s(%s)",
      location.latitude,
      location.longitude,
      restaurantName
    )

    val uri: Uri = Uri.parse(format)
    val intent = Intent(Intent.ACTION_VIEW, uri)
    intent.setPackage("com.google.android.apps.maps")

    if (intent.resolveActivity(requireActivity().packageManager) != null) {
      logExternalMapClicked()

      startActivity(intent)
    } else {
      crashLogger.logException(
        ActivityNotFoundException("Map intent could not be resolved from collection minimap")
      )
    }
  }

  override fun showInAppReview() {
    // Runs in the view's lifecycle scope, so leaving the view cancels a pending request. A review
    // flow is launched only after a successful request; a failure is only recorded.
    viewLifecycleOwner.lifecycleScope.launch {
      when (val result = inAppReviewManager.requestReviewFlow()) {
        is Outcome.Failure -> {
          crashLogger.logException(result.value)
        }
        is Outcome.Success -> {
          inAppReviewManager.launchReviewFlow(requireActivity(), result.value)
        }
      }
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    (activity as OrdersActivity).component.injectOrderDetails(this)

    // The injection call above must come first, because every @Inject field read from here on is
    // lateinit.
    val orderViewLayout = OrderTrackingView(requireContext(), mobileServicesChecker.isAvailable())
    orderViewLayout.setDriverIconFeature(driverIconFeature)
    orderViewLayout.setCountdownFeature(countdownTimerFeature)
    orderViewLayout.setEventLogger(eventLogger)
    orderViewLayout.shouldShowReportMapIssueButton = ::isReportMapIssueButtonEnabled
    // Brand signup is set up on the new layout before it joins rootLayout. After this,
    // brandSignupBinder is initialised for bindBrandSignup.
    setupBrandSignupView(orderViewLayout)

    rootLayout.addView(orderViewLayout)
    orderView = orderViewLayout
    // Taken before setupReportMapIssueButton runs below, which sets its listener.
    reportMapIssueButton = orderViewLayout.reportMapIssueButton

    orderView.helpCentreLozengeButton.setOnClickListener {
      onHelpClicked()
    }

    orderView.bindOrderDetails(
      this,
      countdownTimerFeature,
      mobileServicesChecker.isAvailable(),
      googleMapsFeature,
      driverIconFeature
    )

    // The driver-reassign setting is read once here, and later changes to the feature do not reach
    // this presenter.
    orderStatusBarBinder = OrderStatusPresenter(
      orderView,
      pubNubDriverLocationProvider,
      dateTimeResolver,
      eventLogger,
      resources,
      awaitingConfStatusFeature,
      driverReassignOrderStatusFeature.isDriverReassignInStatusBarActive,
      orderStatusItemsBuilder,
      trackingAvailabilityChecker,
      getDirectionsLinkFeature,
      this,
      countdownTimerFeature,
      driverIconFeature,
      cookNowExperiment,
      orderIconResolver,
      orderStatusUtils,
      dineInFeature
    )

    // Sends the restaurant binder's events to this fragment, which handles them through its
    // OrderDetailsView methods.
    restaurantDetailsBinder.listener = this

    setupReportMapIssueButton()

    // Set toolbar.
    initToolbar()

    val isDualPane = isDualPane()
    // Passes the current orderInFlight value, which is false in a new instance until an order is
    // shown.
    orderView.setupLayout(isDualPane, requireActivity(), view, orderInFlight)

    // Runs after the layout exists, because the observers use viewLifecycleOwner and the presenter
    // drives orderView.
    setupViewModel()

    if (isOrderConfirmation()) {
      // The card is bound only on the confirmation screen, with its screen path.
      miviTia.bind(this, requireView(), screenName())
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Only a successful return from the review screen clears the cached order. onResume reloads by
    // orderId, which is kept.
    if (requestCode == 5551 && resultCode == Activity.RESULT_OK) {
      viewModel.currentOrder = null
    }
  }

  override fun onClick(v: View) {
    // Only the help-centre button id is handled; clicks on other views are ignored.
    when (v.id) {
      R.id.button_helpcentre -> {
        onHelpClicked()
      }
    }
  }

  override fun onDestroy() {
    // The status presenter gets onPause again here, after onStop, before the fragment is
    // destroyed.
    orderView.onDestroy()
    orderStatusBarBinder.onPause()

    super.onDestroy()
  }

  override fun onDetach() {
    // Clears the shared order so the next fragment in this activity reads its order id from its
    // own arguments in setupViewModel.
    viewModel.currentOrder = null

    super.onDetach()
  }

  override fun onLowMemory() {
    // Passes the low-memory signal to orderView before the superclass handles it.
    orderView.onLowMemory()

    super.onLowMemory()
  }

  override fun onPause() {
    // orderView is paused before the superclass, and resumed after it in onResume.
    orderView.onPause()

    super.onPause()
  }

  override fun onResume() {
    super.onResume()

    orderView.onResume()

    // The order is reloaded on every resume, including a return from the review screen.
    loadOrderDetails()

    // Announces the "Order details" title for accessibility, using the title view found in the
    // toolbar.
    announceScreenTitle(
      this,
      "Order details",
      findTitleView(orderView.toolbar)
    )
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    // orderView saves its own state into the fragment's bundle after the superclass has written
    // its state.
    orderView.onSaveInstanceState(outState)
  }

  override fun onStart() {
    super.onStart()

    // onStart sets the brand colour, and onStop sets the surface colour back, so the view model's
    // colour follows whether the screen is visible.
    val colorTxtLabel = wrappedContext.getThemeColor(com.privomex.style.R.attr.jetSupportBrand03)
    viewModel.setThemeColor(colorTxtLabel)
    logScreenEvent()
    orderView.onStart()
  }

  override fun onStop() {
    orderView.onStop()
    val bgColor = wrappedContext.getThemeColor(com.privomex.style.R.attr.colorSurface)
    viewModel.setThemeColor(bgColor)

    // The status presenter is paused on every stop, while the screen is not visible.
    orderStatusBarBinder.onPause()
    super.onStop()
  }

  /**
   * A lighter refresh than showOrderHeader. It binds status, actions, the status bar with
   * onOrderUpdated, the help section, the header and brand signup. It does not call onOrderLoaded
   * or rebind restaurant details, delivery, notes or the summary.
   */
  override fun showOrder(order: Order) {
    viewModel.currentOrder = order
    orderInFlight = orderStatusUtils.isInProgress(order.details.status)

    orderView.setOrderInflight(orderInFlight)
    orderStatusHeaderBinder.bindOrderStatus(order, orderView)
    restaurantDetailsBinder.bindActions(
      order,
      orderView
    )
    orderStatusBarBinder.bindOrder(order, ::updateShowDriverReassign)
    orderStatusBarBinder.onOrderUpdated(order)

    whatsHappeningViewBinder.bindWhatsHappening(
      order,
      ::showWhatHappeningText,
      ::hideWhatHappeningText
    )

    setupHelp(order)

    orderView.showContent()

    cancelledOrderContent.trackStatusView(order)

    showUnsuccessfulHeader(order)

    bindBrandSignup(order)
  }

  /** Helper function to call/retry service when general error is encountered */
  override fun showNotLoggedInError(errorType: ErrorType?) {
    // Unlike showError, whose action finishes the activity, this error's action retries the load.
    val builder: ErrorLauncher.ErrorBuilder = errorFactory.createBuilder(errorType)
      .withAction(ErrorAction.RETRY) { loadOrderDetails() }

    builder.show(orderView.boomErrorView)

    hideOrderContent()
  }

  override fun showOrderModel(displayOrder: DisplayOrder) {
    // Only the voucher part of the header is bound from the display model.
    orderStatusHeaderBinder.bindOrderVoucher(
      displayOrder,
      orderView
    )
  }

  /**
   * The full bind of an order. It caches the order in the view model, tells the view model it
   * loaded, gives the help centre its order wrapper, and fills every section before showing the
   * content.
   */
  override fun showOrderHeader(order: Order) {

    viewModel.currentOrder = order

    viewModel.onOrderLoaded(order)

    orderInFlight = orderStatusUtils.isInProgress(order.details.status)

    orderView.setOrderInflight(orderInFlight)

    helpCentreConfiguration.setOrder(
      OrderWrapper.mapFromOrder(order, resources, orderWrapperResourceProvider)
    )

    showUnsuccessfulHeader(order)

    orderStatusHeaderBinder.bindOrderStatus(order, orderView)

    cancelledOrderContent.trackStatusView(order)

    restaurantDetailsBinder.bindActions(order, orderView)

    restaurantDetailsBinder.bind(
      order,
      orderView.restaurantDetailsView
    )
    restaurantDetailsBinder.bindOrderState(
      order,
      orderView.restaurantDetailsView
    )
    deliveryInfoViewBinder.bindDeliveryDetails(
      order,
      orderView.deliveryDetailsView
    )
    notesViewBinder.bindOrderNotes(
      order,
      orderView.orderNotesView
    )

    whatsHappeningViewBinder.bindWhatsHappening(
      order,
      ::showWhatHappeningText,
      ::hideWhatHappeningText
    )

    showPlasticInfo(order)

    // The summary is bound and shown only the first time, and later updates of the order leave it
    // as it was.
    if (!orderSummaryViewBinder.isBound()) {
      orderSummaryViewBinder.bind(
        order,
        orderView.orderSummaryView
      )

      orderView.showOrderSummary()
    }

    // Also registers the driver-reassign callback, so help eligibility follows the status bar.
    orderStatusBarBinder.bindOrder(order, ::updateShowDriverReassign)

    setupHelp(order)

    bindBrandSignup(order)

    orderView.showContent()

  }

  override fun hideLoading() {
    // Shows a short toast with the orders_toast_restaurant_closed text. orderView is not changed
    // here.
    Toast.makeText(activity, com.renvalio.ordersapi.R.string.orders_toast_restaurant_closed, Toast.LENGTH_SHORT).show()
  }
}
