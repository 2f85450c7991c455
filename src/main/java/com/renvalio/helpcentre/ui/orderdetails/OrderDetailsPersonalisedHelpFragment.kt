/*
 * Shows an expandable help section on an order details screen, with action buttons, a loading view
 * and an optional driver reassign row. The framework calls onAttach to inject dependencies, then
 * onCreate to read the arguments from newInstance, then onCreateView to bind views, then
 * onActivityCreated to build CustomisationPresenter and the OrderHelpViewModel. View model results
 * are observed and passed to that presenter, which is built with this fragment as its
 * PersonalisedHelpView. Height changes and load events go to the optional flowView callback.
 */
package com.renvalio.helpcentre.ui.orderdetails

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import app.checkout.di4.AuthenticatedDispatcher
import app.dagger.helpcentre.HelpCentreComponent
import app.features2.OrdersHelpChapiFlags
import app.help.network.GarleRenApiService
import app.helpcentre.presenter.HelpCentreContract
import app.helpcentre.view2.ActionButtonBuilder
import app.helpcentre3.GarleRenAction
import app.helpcentre7.HelpCentreIntentCreator
import app.helpcentre7.HelpCentreListener
import app.orderdetails.help.CustomisationPresenter
import app.orderdetails.help.HelpViewModelFactory
import app.orderdetails.help.OrderHelpAnalytics
import app.orderdetails.help.OrderHelpCallbacks
import app.orderdetails.help.OrderHelpViewModel
import analytics.help.HelpCentreAnalytics
import com.renvalio.app.design.R as DesignR
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.model.OrderWrapper
import garleren.action.ActionHandler
import helpcentre.ui.HelpCentreActionHandler
import extensions.toggleVisibility
import personalisedhelp.PersonalisedHelpView
import javax.inject.Inject

/**
 * Tapping the title or the chevron either expands the button list or opens the full help centre,
 * depending on the view model's featureEnabled flag.
 */
class OrderDetailsPersonalisedHelpFragment : Fragment(), PersonalisedHelpView, HelpCentreListener, View.OnClickListener {

    @Inject
    lateinit var actionHandler: ActionHandler
    @Inject
    lateinit var garleRenApiService: GarleRenApiService
    @Inject
    lateinit var helpCentreConfiguration: HelpCentreContract
    @Inject
    lateinit var analytics: HelpCentreAnalytics
    @Inject
    lateinit var authenticatedDispatcher: AuthenticatedDispatcher
    @Inject
    lateinit var orderHelpAnalytics: OrderHelpAnalytics
    @Inject
    lateinit var ordersChapiHelpFeature: OrdersHelpChapiFlags
    @Inject
    lateinit var helpCentreIntentCreator: HelpCentreIntentCreator
    @Inject
    lateinit var actionListenerHandler: HelpCentreActionHandler

    /**
     * Cached so that injectDependencies looks up HelpCentreComponent.instance only once.
     */
    private var helpCentreComponent: HelpCentreComponent? = null
    /**
     * Set in onCreate from the required parcelable argument; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var orderWrapper: OrderWrapper
    /**
     * Stays null until onActivityCreated, so every call through it before then is a silent no-op.
     */
    private var chapiViewModel: OrderHelpViewModel? = null

    /**
     * Read from the arguments and only passed on to analytics calls.
     */
    private var orderInFlight: Boolean = false

    /**
     * Set by the host; while it is null, load events and height reports are dropped.
     */
    var flowView: OrderHelpCallbacks? = null
    private lateinit var binder: CustomisationPresenter

    /**
     * Overwritten from the arguments in onCreate, then copied to the view model's trackingEnabled
     * in onActivityCreated.
     */
    var isOrderConfirmed: Boolean = false
    /**
     * The driver reassign row shows only when this flag from the arguments and
     * driverReassignEligible are both true.
     */
    private var driverReassignRequested: Boolean = false
    private var driverReassignEligible: Boolean = false

    /**
     * The view fields are assigned in onCreateView and must not be touched before it.
     */
    private lateinit var buttonContainer: LinearLayout
    private lateinit var progressView: View
    private lateinit var canWeHelpTitleView: TextView
    private lateinit var expandableIcon: ImageView
    private lateinit var driverReassignContainer: ConstraintLayout

    /**
     * Refetches only while the button list is expanded, so a collapsed section does not trigger
     * network work.
     */
    fun refreshIfVisible() {
        if (isAdded && buttonContainer.isVisible) {
            fetchOrderStatus()
        }
    }

    /**
     * Refetches when the help centre listener closes, so the buttons reflect any change made
     * there.
     */
    override fun onClose() {
        fetchOrderStatus()
    }

    override fun onDismiss() {}

    /**
     * Stores the flag only; unlike updateDriverReassignEligibility, it does not show the row.
     */
    fun setDriverReassignEligible(eligible: Boolean) {
        driverReassignEligible = eligible
    }

    /**
     * Updates whether the driver reassign option is eligible and shows it if the buttons are already expanded.
     *
     * @param eligible `true` if driver reassign should be displayed.
     */
    fun updateDriverReassignEligibility(eligible: Boolean) {
        driverReassignEligible = eligible
        // The isInitialized check lets this run before onCreateView without throwing; the row is
        // shown only if the list is already expanded.
        if (::buttonContainer.isInitialized && buttonContainer.isVisible && isDriverReassignVisible) {
            showDriverReassign()
        }
    }

    /**
     * Rotates the chevron to 180 degrees when expanding or back to 0 when collapsing, scaling it
     * to 1.3 over 220 ms. The end action then scales it back to 1.
     */
    private fun animateExpandIcon(expanded: Boolean) {
        val rotation = if (expanded) 180F else 0F
        ViewCompat.animate(expandableIcon).run {
            setInterpolator(AccelerateDecelerateInterpolator())
            setDuration(220L)
            scaleX(1.3F)
            scaleY(1.3F)
            rotation(rotation)
            withEndAction {
                resetExpandIcon(1F)
            }
            start()
        }
    }

    private fun resetExpandIcon(value: Float) {
        ViewCompat.animate(expandableIcon).scaleY(value).scaleX(value)
    }

    private fun injectDependencies() {
        // Injection runs in onAttach, so every @Inject field is filled before onCreate reads them.
        if (helpCentreComponent == null) {
            helpCentreComponent = HelpCentreComponent.instance
        }
        helpCentreComponent!!.injectPersonalisedHelp(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The presenter callback copies the personalisation modals into actionListenerHandler, so
        // button actions can use them.
        binder = CustomisationPresenter(this) { customisation ->
            actionListenerHandler.modals = customisation.personalisation.modals
        }
        actionListenerHandler.parentFragment = this
        buttonContainer.isVisible = false
        driverReassignContainer.isVisible = false
        // This reads chapiViewModel before the assignment below, so on a first creation it is null
        // and the chevron is hidden. onResume and onContentReady set its visibility again later.
        expandableIcon.isVisible = chapiViewModel?.featureEnabled == true

        // The view model is scoped to this fragment and outlives view recreation. Its results are
        // observed with viewLifecycleOwner, so the observer is removed when the view is destroyed.
        chapiViewModel = ViewModelProvider(
            this,
            HelpViewModelFactory(
                helpCentreConfiguration,
                garleRenApiService,
                ordersChapiHelpFeature,
            ),
        )[OrderHelpViewModel::class.java]
            .also { orderHelpViewModel ->
                orderHelpViewModel.result.observe(viewLifecycleOwner) { result ->
                    binder.onResult(result)
                }
                orderHelpViewModel.trackingEnabled = isOrderConfirmed
            }
    }

    private fun fetchOrderStatus() {
        // Does nothing until the view model exists; the order id comes from the arguments.
        chapiViewModel?.fetchOrder(orderWrapper.orderId)
    }

    /**
     * Clears the buttons and hides every part of the section, the chevron included.
     */
    override fun showErrorState() {
        clearButtons()
        progressView.isVisible = false
        buttonContainer.isVisible = false
        expandableIcon.isVisible = false
        driverReassignContainer.isVisible = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.StubIds.label_can_we_help,
            R.StubIds.can_we_help_chevron,
            -> {
                // A null featureEnabled makes the tap do nothing. When it is false, the tap opens
                // the help centre instead of expanding.
                chapiViewModel?.featureEnabled?.let { featureEnabled ->
                    if (featureEnabled) {
                        // isGone is read before toggleVisibility runs, so a collapsed list rotates
                        // the chevron to 180. For example, a hidden list rotates, becomes visible,
                        // fetches and reports its height.
                        animateExpandIcon(buttonContainer.isGone)
                        updateDriverReassignVisibility()
                        buttonContainer.toggleVisibility()
                        trackButtonsShown()
                        flowView?.onLoadFailed()
                        if (buttonContainer.isVisible) {
                            fetchOrderStatus()
                            // The reported height is the sum of the buttons' and the driver row's
                            // measured heights, taken right after the toggle.
                            flowView?.onItemSelected(buttonContainer.measuredHeight + driverReassignContainer.measuredHeight)
                        }
                    } else {
                        openHelpCentre()
                    }
                }
            }
        }
    }

    /**
     * Reads back the arguments written by newInstance; a missing order wrapper throws at the !!
     * below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            orderInFlight = getBoolean(KEY_ORDER_IS_INFLIGHT)
            isOrderConfirmed = getBoolean(KEY_ORDER_IS_CONFIRMED)
            val wrapper = getParcelable<OrderWrapper>(KEY_ORDER_WRAPPER)!!
            orderWrapper = wrapper
            driverReassignRequested = getBoolean(KEY_ORDER_DRIVER_REASSIGN)
        }

        // On the "CHAPI_FLOW" result, an order update calls onLoadStarted and then onLoadEmpty,
        // while a cancel calls only onLoadStarted. A bundle with both flags triggers both
        // sequences.
        setFragmentResultListener("CHAPI_FLOW") { _, bundle ->
            if (bundle.getBoolean("RESULT_KEY_ORDER_UPDATE", false)) {
                flowView?.onLoadStarted()
                flowView?.onLoadEmpty()
            }
            if (bundle.getBoolean("RESULT_KEY_CANCEL", false)) {
                flowView?.onLoadStarted()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_order_details_personalised_help, container, false).apply {
            driverReassignContainer = findViewById(R.StubIds.driver_reassign_container)
            buttonContainer = findViewById(R.StubIds.ll_buttons_container)
            progressView = findViewById(R.StubIds.loading_view)
            expandableIcon = findViewById(R.StubIds.can_we_help_chevron)
            expandableIcon.setOnClickListener(this@OrderDetailsPersonalisedHelpFragment)

            canWeHelpTitleView = findViewById(R.StubIds.label_can_we_help)
            // The underline flag is OR-ed in, so the title keeps its existing paint flags.
            canWeHelpTitleView.paintFlags = canWeHelpTitleView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            canWeHelpTitleView.setOnClickListener(this@OrderDetailsPersonalisedHelpFragment)
        }
    }

    /**
     * Each resume collapses the section: the chevron rotates back to 0 and both containers are
     * hidden.
     */
    override fun onResume() {
        super.onResume()
        animateExpandIcon(false)
        expandableIcon.isVisible = chapiViewModel?.featureEnabled == true
        buttonContainer.isVisible = false
        driverReassignContainer.isVisible = false
    }

    /**
     * Hides the buttons and driver row while loading; showButtons hides the progress view again.
     */
    override fun showLoading() {
        progressView.isVisible = true
        buttonContainer.isVisible = false
        driverReassignContainer.isVisible = false
    }

    override fun clearButtons() {
        buttonContainer.removeAllViews()
    }

    /**
     * Each call appends one more button, so clearButtons must run before a full repopulation to
     * avoid duplicates.
     */
    override fun showButtons(action: GarleRenAction) {
        ActionButtonBuilder.addActionButton(buttonContainer, 1, action, analytics, actionListenerHandler)
        progressView.isVisible = false
    }

    /**
     * Whether the driver reassign option was requested for this order and is currently eligible.
     */
    private val isDriverReassignVisible: Boolean
        get() = driverReassignRequested && driverReassignEligible

    /**
     * Only ever shows the row; hiding it is left to the other visibility paths.
     */
    private fun showDriverReassign() {
        if (isDriverReassignVisible) {
            driverReassignContainer.isVisible = true
        }
    }

    /**
     * When the row is allowed, its visibility toggles together with the button list, and the help
     * view is tracked only when it becomes visible. Otherwise the row is forced gone.
     */
    private fun updateDriverReassignVisibility() {
        if (isDriverReassignVisible) {
            driverReassignContainer.toggleVisibility()
            if (driverReassignContainer.isVisible) {
                orderHelpAnalytics.trackOrderHelpView()
            }
        } else {
            driverReassignContainer.isGone = true
        }
    }

    private fun trackButtonsShown() {
        analytics.trackHelpClickFromOrders(
            orderInFlight,
            isOrderConfirmed,
        )
    }

    /**
     * The divider's minimum height and its layout height both use divider_thickness, and it is
     * separated from the next button by a grid_16 bottom margin.
     */
    override fun addDivider() {
        buttonContainer.apply {
            val resources = context.resources
            val adapterDivider = View(context).apply {
                minimumHeight = resources.getDimensionPixelSize(DesignR.dimen.divider_thickness)
                setBackgroundColor(ContextCompat.getColor(context, DesignR.color.dividers_strokes_borders))
            }
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(DesignR.dimen.divider_thickness),
            ).apply {
                bottomMargin = resources.getDimensionPixelSize(DesignR.dimen.grid_16)
            }
            addView(adapterDivider, params)
        }
    }

    override fun onContentReady() {
        expandableIcon.isVisible = true

        // The driver row is shown only if the user has already expanded the list.
        if (buttonContainer.isVisible) {
            showDriverReassign()
        }

        // The height is measured now, but it is delivered through post, so flowView receives it
        // after the current message finishes.
        val newHeight = with(buttonContainer) {
            measuredHeight + driverReassignContainer.measuredHeight
        }
        buttonContainer.post { flowView?.onItemSelected(newHeight) }
    }

    override fun openHelpCentre() {
        // Tracks the help click with the order's in-flight and confirmed state before starting the
        // help centre activity for this order id.
        analytics.trackHelpClick(orderInFlight, isOrderConfirmed)

        requireActivity().startActivity(
            helpCentreIntentCreator.createHelpCentreIntent(requireContext(), orderWrapper.orderId),
        )
    }

    companion object {
        private const val KEY_ORDER_IS_INFLIGHT = "order_is_inflight"
        private const val KEY_ORDER_IS_CONFIRMED = "order_is_confirmed"
        private const val KEY_ORDER_WRAPPER = "order_wrapper"
        private const val KEY_ORDER_DRIVER_REASSIGN = "order_driver_reassign"

        /**
         * The values are stored in the arguments bundle so they survive fragment recreation;
         * onCreate reads them back with the keys above.
         */
        fun newInstance(
            isOrderInflight: Boolean,
            orderIsConfirmed: Boolean,
            orderWrapper: OrderWrapper,
            isDriverReassign: Boolean,
        ): OrderDetailsPersonalisedHelpFragment {
            val fragment = OrderDetailsPersonalisedHelpFragment()
            val args = Bundle().apply {
                putBoolean(KEY_ORDER_IS_INFLIGHT, isOrderInflight)
                putBoolean(KEY_ORDER_IS_CONFIRMED, orderIsConfirmed)
                putParcelable(KEY_ORDER_WRAPPER, orderWrapper)
                putBoolean(KEY_ORDER_DRIVER_REASSIGN, isDriverReassign)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
