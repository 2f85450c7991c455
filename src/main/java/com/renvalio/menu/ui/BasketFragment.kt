/*
 * Hosts the basket screen: it binds the basket list, toolbar, service type switch and overlays,
 * and turns user input into events sent to the activity-scoped MenuViewModel through onEvent. Data
 * comes back through LiveData observers registered in observeViewModel, which hand each value to
 * an injected presenter or binder. The presenters call back into the view interfaces this class
 * implements to toggle views. Dialog results from MenuDialogs arrive through the
 * BundleEventListener methods and are forwarded to dialogDelegate. Setup has a fixed order:
 * injection in onAttach, binding in onCreateView, animator and delegates in onViewCreated, then
 * adapter, listeners and observers in onActivityCreated.
 */
package com.renvalio.menu.ui

import app.accessibility.announceForAccessibility
import app.accessibility.findNavigationButton
import app.menu.adapter.BasketAdapter
import app.menu.adapter.BasketItem
import analytics2.AnalyticsBasketViewEventData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.savedstate.SavedStateRegistryOwner
import app.basket.event.AgeVerificationRequiredEvent
import app.basket.event.AllergensSelectedEvent
import app.basket.event.BasketEvent
import app.basket.event.BasketItemSwipedEvent
import app.basket.event.BasketItemUndoRemoveEvent
import app.basket.event.BasketFeedbackEvent
import app.basket.event.NavigationEvent as BasketUiEvent
import app.basket.event.CallRestaurant
import app.basket.event.EditBrandedCrossSellItemInBasketEvent
import app.basket.event.EditCrossSellItemInBasketEvent
import app.basket.event.EditItemInBasketEvent
import app.basket.event.GoToAllergenReminderScreenEvent
import app.basket.event.GoToAllergenScreenEvent
import app.basket.event.GoToHomeEvent
import app.basket.event.GoToItemSelectorScreenEvent
import app.basket.event.GoToSerpScreenEvent
import app.basket.event.GoToSerpScreenWithGeoLocationEvent
import app.basket.event.BasketItemRemovedEvent
import app.basket.event.MinimumOrderValueNotMetEvent
import app.basket.event.BlankEvent as NavigationEvent
import app.basket.event.RemoveBasketItemEvent
import app.basket.event.ResetEvent
import app.basket.event.RestoreRemovedItemEvent
import app.basket.event.ShowCheckout
import app.basket.event.OpenFreeItem
import app.basket.event.SwitchServiceTypeEvent
import app.basket.event.SyncState
import app.basket.event.UndoSwipeToRemoveEvent
import app.basket.event.ViewBasketEvent
import app.basket.ui.BasketIconPresenter
import app.basket.ui.BasketItemsPresenter
import app.basket.ui.BasketItemsView
import app.basket.ui.BasketPresenter
import app.basket.ui.BasketSyncPresenter
import app.basket.ui.BasketSyncView
import app.basket.ui.DineInView
import app.basket.ui.OfferDetailsView
import app.basket5.BasketItemLineBinder
import app.basket5.BasketSummaryBinder
import app.basket5.BrandedCrossSellBinder
import app.basket5.CrossSellItemBinder
import app.basket5.CrossSellSectionBinder
import app.carousel.tracking.CarouselEventTracker
import app.carousel.tracking.CarouselTrackingParams
import com.renvalio.analytics.carousel.TrackingLinearLayoutManager
import com.renvalio.analytics.carousel.createTrackingLayoutManager
import com.renvalio.menu.R
import com.renvalio.menu.analytics.BasketActionOriginTracking
import com.renvalio.menu.domain.model.ServiceType
import com.renvalio.widget.BundleEventListener
import com.google.android.material.snackbar.Snackbar
import com.renvalio.widget.SnackbarUtils
import app.config.Country
import app.crashlog.CrashReporter
import app.crashlog.AppLog.debugWithTag
import app.schedule.DomainCrossSellItem
import app.menu.binding.GlobalBasketBinding
import app.basket.ui2.BasketDividerDecoration
import app.dialog.InvalidItemsHandler
import app.dialog.ReminderDialogListener
import app.menu.dialogs.MenuDialogs
import app.menu.dialogs.ProgressOverlayAnimator
import app.menu.dialogs.SwipeToDeleteCallback
import menu.display.EditBasketState
import menu.display.DisplayBasket
import menu.display.DisplayItems
import menu.display.DisplayMenu
import menu.display.ErrorLiveEvent
import javax.inject.Inject
import app.viewmodel.NoOpObserver
import app.viewmodel.SavedStateViewModelFactory
import app.livedata.SingleLiveEvent
import money.MoneyFormatter
import app.checkout.di4.CheckoutLauncher
import app.checkout.di4.SerpLauncher
import app.checkout.di4.ToggleNavigator
import app.menu.ui.ModelSink
import theme.AttrResolver
import app.analytics4.EventConsumer
import app.menu.tracking.MenuTrackingEvents
import app.basket.MenuViewModel
import app.basket.MenuViewModelFactory
import viewutils.dialPhoneNumber
import views.show as setScreenIfHidden
import views.hide as setScreenIfVisible
import decor.WindowDecorStyler

/**
 * Passes itself as the view to the basket presenters and as the listener to MenuDialogs, so dialog
 * button results and presenter callbacks both come back through its overrides.
 */
class BasketFragment :
    Fragment(),
    OfferDetailsView,
    BasketSyncView,
    BundleEventListener,
    ReminderDialogListener.ReminderDialogActions,
    DineInView {

    /**
     * Filled in onAttach through MenuActivity's component, so none of the injected fields may be
     * read before onAttach has run.
     */
    @Inject lateinit var checkoutDispatcher: CheckoutLauncher
    @Inject lateinit var serpDispatcher: SerpLauncher
    @Inject lateinit var toggleNavigator: ToggleNavigator
    @Inject internal lateinit var menuViewModelFactory: MenuViewModelFactory

    /**
     * Binders and presenters that draw parts of the screen: the first group goes into the
     * BasketAdapter, the presenters are driven from the observers.
     */
    @Inject lateinit var serviceTypeSwitchBinder: BasketIconPresenter
    @Inject lateinit var basketItemBinder: BasketItemLineBinder
    @Inject lateinit var crossSellBinder: CrossSellSectionBinder
    @Inject internal lateinit var brandedCrossSellBinder: BrandedCrossSellBinder
    @Inject lateinit var brandedCrossSellItemBinder: CrossSellItemBinder
    @Inject internal lateinit var basketSummaryBinder: BasketSummaryBinder
    @Inject lateinit var basketViewBinder: BasketPresenter
    @Inject lateinit var basketProgressViewBinder: BasketSyncPresenter
    @Inject lateinit var basketInvalidItemsViewBinder: BasketItemsPresenter

    @Inject lateinit var eventLogger: EventConsumer
    @Inject lateinit var crashLogger: CrashReporter
    @Inject lateinit var eventTracker: CarouselEventTracker
    @Inject lateinit var countryCode: Country

    @Inject lateinit var moneyFormatter: MoneyFormatter

    /**
     * Created in onActivityCreated; a swipe on a row sends BasketItemSwipedEvent with the swiped
     * value to the view model.
     */
    private lateinit var swipeCallback: SwipeToDeleteCallback

    private lateinit var itemTouchHelper: ItemTouchHelper

    private lateinit var trackingLayoutManager: TrackingLinearLayoutManager

    private lateinit var progressAnimator: ProgressOverlayAnimator

    /**
     * Set to true only when the user picks a service type on the switch, and kept across
     * recreation through onSaveInstanceState; while true, back pops to ROOT_FRAGMENT and a
     * consumed error event redraws the service icons.
     */
    private var serviceTypeSwitched = false
    /**
     * Becomes true once displayItems emits a non-null value and never returns to false; until
     * then, tapping a basket row only shows a try-again toast.
     */
    private var ageVerificationShown = false

    /**
     * These three hold values copied from DisplayMenu in onBasketDetailsChanged. They start empty,
     * and the isNotEmpty checks in the tracking calls report false until a menu has arrived.
     */
    private var restaurantId = ""
    private var basketId = ""
    private var menuId = ""

    /**
     * Passes false to openToggle with the hosting activity; the effect of the flag depends on
     * ToggleNavigator.
     */
    private fun openHome() {
        toggleNavigator.openToggle(requireActivity(), false)
    }

    /**
     * activity!! throws if the fragment is detached when a navigation event is handled.
     */
    private fun openSerp(tag: String) {
        serpDispatcher.launch(activity!!, SerpLauncher.SerpArgs.PostcodeArgs(tag))
    }

    private fun openMap(tag: String, lat: Double, long: Double) {
        serpDispatcher.launch(activity!!, SerpLauncher.SerpArgs.LatLongArgs(lat, long, tag))
    }

    /**
     * Only non-null between onCreateView and onDestroyView; all view access goes through
     * getBinding.
     */
    private var binding: GlobalBasketBinding? = null
    /**
     * Scoped to the activity, so every fragment using activityViewModels in the same activity
     * shares this instance; the factory lambda reads the injected menuViewModelFactory, so the
     * first access must come after onAttach.
     */
    private val viewModel: MenuViewModel by activityViewModels {
        SavedStateViewModelFactory(activity as SavedStateRegistryOwner, null) { menuViewModelFactory }
    }

    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val getBinding: GlobalBasketBinding
        get() = binding!!

    /**
     * Every observer is tied to viewLifecycleOwner, so all of them stop when the view is destroyed
     * and are added again on the next onActivityCreated.
     */
    private fun observeViewModel() {
        observeUiEvents()

        // Observers are added in this order, but each runs only when its LiveData emits.
        viewModel.displayMenu.observe(viewLifecycleOwner) { onBasketDetailsChanged(it) }

        viewModel.displayBasketData.observe(viewLifecycleOwner) { onBasketChanged(it) }
        viewModel.displayItems.observe(viewLifecycleOwner) { onAgeVerificationChanged(it) }
        viewModel.messageEvents.observe(viewLifecycleOwner) { onBasketEventChanged(it) }
        viewModel.uiEvents.observe(viewLifecycleOwner) { onBasketStateChanged(it) }

        viewModel.errorState.observe(viewLifecycleOwner) { onProgressChanged(it) }
        viewModel.dialogEvents.observe(viewLifecycleOwner) { onAnalyticsChanged(it) }

        // dialogPrompts is observed with an observer that does nothing.
        viewModel.dialogPrompts.observe(viewLifecycleOwner, NoOpObserver())
    }

    /**
     * Ignores null values, so a later null never resets the flag.
     */
    private fun onAgeVerificationChanged(displayItems: DisplayItems?) {
        if (displayItems != null) {
            ageVerificationShown = true
        }
    }

    /**
     * getContentIfNotHandled returns the payload only once, so a re-observed event after
     * recreation is not logged twice.
     */
    private fun onAnalyticsChanged(event: SingleLiveEvent<AnalyticsBasketViewEventData>) {
        event.getContentIfNotHandled()
            ?.let { eventLogger.log(MenuTrackingEvents.basketViewEvent(it)) }
    }

    /**
     * Copies three fields: restaurantPhoneNumber into restaurantId, restaurantId into menuId, and
     * allergenUrl into basketId. restaurantId is the value passed to showRestaurantDialog, and
     * menuId is sent as restaurantId in the edit events.
     */
    private fun onBasketDetailsChanged(displayMenu: DisplayMenu?) {
        if (displayMenu != null) {
            restaurantId = displayMenu.restaurantPhoneNumber
            menuId = displayMenu.restaurantId
            basketId = displayMenu.allergenUrl
        }
    }

    /**
     * Null sync states are dropped; the sync presenter calls back into BasketSyncView methods such
     * as showSyncing and showSyncSuccess.
     */
    private fun onProgressChanged(syncState: SyncState?) {
        syncState?.let {
            basketProgressViewBinder.syncBasket(this@BasketFragment, it)
        }
    }

    /**
     * Each non-null basket redraws the service switch, the main basket presenter and the
     * invalid-items presenter, in that order, all with a context themed by Theme_Jet.
     */
    private fun onBasketChanged(displayBasket: DisplayBasket?) {
        displayBasket?.let {
            val styledContext = ContextThemeWrapper(requireContext(), com.privomex.style.R.style.Theme_Jet)
            serviceTypeSwitchBinder.showServiceIcons(styledContext, getBinding.serviceTypeSwitch, this@BasketFragment, it)
            // Read again on every emission from the fragment's arguments and defaults to false
            // when no arguments were set.
            val partialReorder = arguments?.getBoolean(EXTRA_REORDER_PROGRESS) ?: false
            basketViewBinder.showBasket(this@BasketFragment, ContextThemeWrapper(requireContext(), com.privomex.style.R.style.Theme_Jet), it, partialReorder)
            // displayInvalidItemsDelegate is set in onViewCreated, which runs before the observers
            // are added in onActivityCreated.
            basketInvalidItemsViewBinder.displayBasket(displayInvalidItemsDelegate, it)
        }
    }

    /**
     * consume() yields an EditBasketState; a null event or an event already consumed does nothing.
     */
    private fun onBasketStateChanged(errorEvent: ErrorLiveEvent?) {
        errorEvent?.consume()?.let {
            if (serviceTypeSwitched) {
                viewModel.displayBasketData.value?.let {
                    val styledContext = ContextThemeWrapper(requireContext(), com.privomex.style.R.style.Theme_Jet)
                    serviceTypeSwitchBinder.showServiceIcons(styledContext, getBinding.serviceTypeSwitch, this@BasketFragment, it)
                }
            }
            // Runs whether or not the service type was switched; the icon redraw before it happens
            // only when serviceTypeSwitched is true and a basket value is cached.
            onShowItemDialog(it)
        }
    }

    /**
     * Feedback events that produce snackbars; any event type not listed falls to the else branch
     * and is ignored.
     */
    private fun onBasketEventChanged(event: SingleLiveEvent<BasketFeedbackEvent>?) {
        event?.getContentIfNotHandled()?.let {
            when (it) {
                is UndoSwipeToRemoveEvent -> showItemRemovedSnackbar(BasketItemUndoRemoveEvent(it.displayBasketItem, it.positionInDataSet))
                is BasketItemRemovedEvent -> showItemRemovedSnackbar(RestoreRemovedItemEvent(it.basketItem))
                is MinimumOrderValueNotMetEvent -> setSubtitleFor(it.amountToSpend)
                is NavigationEvent -> showMealItemRequiredMessage()
                else -> Unit
            }
        }
    }

    /**
     * Kept apart from the other observers, but it is still registered first inside
     * observeViewModel.
     */
    private fun observeUiEvents() {
        viewModel.navigationEvents.observe(viewLifecycleOwner) { onUiEventChanged(it) }
    }

    /**
     * Each navigation event is handled at most once, because getContentIfNotHandled returns null
     * after the first read.
     */
    private fun onUiEventChanged(event: SingleLiveEvent<BasketUiEvent>?) {
        event?.getContentIfNotHandled()?.let {
            when (it) {
                is GoToAllergenReminderScreenEvent -> showAllergensReminder(it)
                is ResetEvent -> showClearBasketDialog()
                is GoToAllergenScreenEvent -> showDisplayInvalidItems(it)
                is CallRestaurant -> showRestaurantDialog()
                is GoToItemSelectorScreenEvent -> showBottomSheet(it.isComplexItem, it.isOfferBogof, it.isOfferBogohp, it.basketActionOriginTracking)
                is ShowCheckout -> {
                    // The click is logged before checkout opens, so a failure in the launcher
                    // still leaves the tracking event.
                    eventLogger.log(MenuTrackingEvents.clickGoToCheckout())
                    checkoutDispatcher.openCheckoutWithData(requireActivity(), it.checkoutData)
                }
                is AgeVerificationRequiredEvent -> showAgeVerification()
                is GoToSerpScreenWithGeoLocationEvent -> openMap(it.areaId, it.latitude, it.longitude)
                is GoToSerpScreenEvent -> openSerp(it.postcode)
                is GoToHomeEvent -> openHome()
                is OpenFreeItem -> FreeItemFragment.show(parentFragmentManager)
                else -> Unit
            }
        }
    }

    /**
     * Replaces whatever is in R.id.menu_container and adds the change to the back stack, so back
     * removes the age verification screen again.
     */
    private fun showAgeVerification() {
        val ageVerificationFragment = MenuAgeVerificationFragment.create()
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.age_verification_open_enter,
                R.anim.age_verification_close_exit
            )
            .replace(R.id.menu_container, ageVerificationFragment, "AGE_VERIFICATION_TAG")
            .addToBackStack(null)
            .commit()
    }

    /**
     * Tracking reports whether the stored phone and URL values are non-empty before the allergens
     * dialog opens.
     */
    private fun showDisplayInvalidItems(event: GoToAllergenScreenEvent) {
        eventLogger.log(
            MenuTrackingEvents.basketStateEvent(
                isCallAvailable = restaurantId.isNotEmpty(),
                isUrlAvailable = basketId.isNotEmpty(),
                trackingString = EVENT_VIEW_DIALOG,
            )
        )
        MenuDialogs(requireContext(), parentFragmentManager)
            .showAllergensDialog(crashLogger, event, this)
    }

    /**
     * The reminder dialog gets restaurantId and basketId plus the event's type and service type,
     * with this fragment as the listener for its buttons.
     */
    private fun showAllergensReminder(event: GoToAllergenReminderScreenEvent) {
        eventLogger.log(
            MenuTrackingEvents.basketActionEvent(
                isCall = restaurantId.isNotEmpty(),
                trackingString = EVENT_VIEW_DIALOG,
            )
        )

        MenuDialogs(requireContext(), parentFragmentManager)
            .showAllergensReminderDialog(crashLogger, restaurantId, basketId, event.type, event.serviceType, this)
    }

    /**
     * The error dialog reports its result back through the BundleEventListener overrides, which
     * forward it to dialogDelegate.
     */
    private fun onShowItemDialog(error: EditBasketState) {
        MenuDialogs(requireContext(), parentFragmentManager)
            .showErrorDialog(error, this)
    }

    private fun showBottomSheet(
        isComplexItem: Boolean,
        isOfferBogof: Boolean,
        isOfferBogohp: Boolean,
        tracking: BasketActionOriginTracking,
    ) {
        // The elvis operator shows a new ItemSelector only when none with BOTTOM_SHEET_TAG exists
        // yet, so repeated events do not stack sheets.
        parentFragmentManager.findFragmentByTag(BOTTOM_SHEET_TAG) ?: ItemSelector.newInstance(
            isComplexItem,
            isOfferBogof,
            isOfferBogohp,
            tracking
        ).show(parentFragmentManager, BOTTOM_SHEET_TAG)
    }

    private fun showRestaurantDialog() {
        eventLogger.log(
            MenuTrackingEvents.basketStateEvent(
                isCallAvailable = restaurantId.isNotEmpty(),
                isUrlAvailable = basketId.isNotEmpty(),
                trackingString = EVENT_VIEW_DIALOG
            )
        )
        MenuDialogs(requireContext(), parentFragmentManager)
            .showRestaurantDialog(crashLogger, restaurantId, this, countryCode)
    }

    private fun showClearBasketDialog() {
        eventLogger.log(MenuTrackingEvents.viewSchoolsWarningDialog())
        MenuDialogs(requireContext(), parentFragmentManager)
            .showClearBasketDialog(crashLogger, this)
    }

    /**
     * Must run after onCreateView because every view here comes from the binding.
     */
    private fun setupListeners() {
        getBinding.apply {
            basketToolbar.apply {
                setNavigationOnClickListener(::onNavigationClick)
                setNavigationContentDescription(getString(R.string.up_content_description))
            }
            // The checkout button and the disabled-state interceptor both send ViewBasketEvent, so
            // the view model decides between going to checkout and reporting the minimum order
            // value.
            checkoutButton.setOnClickListener(::onClearBasketClick)
            disabledStateClickInterceptor.setOnClickListener(::onAddItemsClick)
            layoutBasketEmptyState.emptyStateBackButton.setOnClickListener(::onToolbarBackClick)
            progressOverlayView.setOnClickListener(::onCloseClick)
            buttonsProgressOverlayView.setOnClickListener(::onNoOpClick)
            allergenContainer.allergensButton.setOnClickListener(::onBackButtonClick)
        }
    }

    /**
     * Sets up carousel tracking for the cross-sell section. conversationId comes from the first
     * item and is null for an empty list. getContentId maps a position to a product id by indexing
     * the same list, so the index must be within listSize.
     */
    private fun showCrossSell(list: List<DomainCrossSellItem>) {
        val conversationId = list.firstOrNull()?.conversationId
        trackingLayoutManager.setTrackingParams(
            trackingParams = CarouselTrackingParams(
                conversationId,
                "xSellPromoted",
                listSize = list.size, getContentId = { MenuTrackingEvents.getProductId(list[it]) }
            )
        )
    }

    /**
     * Both delegates are built in onViewCreated; dialogDelegate receives every forwarded dialog
     * result except onEventStarted.
     */
    private lateinit var dialogDelegate: BundleEventListener

    private lateinit var displayInvalidItemsDelegate: BasketItemsView

    /**
     * Gives ReminderDialogListener the shared view model, the parent fragment manager, the logger
     * and this fragment.
     */
    private fun createDialogDelegate(): BundleEventListener {
        return ReminderDialogListener(viewModel, parentFragmentManager, eventLogger, this)
    }

    /**
     * Builds its own MenuDialogs with the current context and the parent fragment manager.
     */
    private fun createDisplayInvalidItemsDelegate(): BasketItemsView {
        return InvalidItemsHandler(MenuDialogs(requireContext(), parentFragmentManager), this, viewModel, eventLogger)
    }

    override fun showOffersLoading() {
        getBinding.layoutBasketEmptyState.emptyStateContent.isVisible = true
    }

    override fun showSyncSuccess() {
        progressAnimator.hideProgress()
    }

    /**
     * Casts the adapter to BasketAdapter, so it relies on the adapter set in onActivityCreated;
     * submits the rows and shows the list.
     */
    override fun showOfferList(basketItems: List<BasketItem>) {
        val binding = getBinding
        (binding.recyclerView.adapter as BasketAdapter).submitItems(basketItems)
        binding.recyclerView.isVisible = true
    }

    /**
     * Undoes showFootnote: hides the click interceptor and enables checkout again.
     */
    override fun hideOffersLoading() {
        val binding = getBinding
        binding.disabledStateClickInterceptor.setScreenIfVisible()
        binding.checkoutButton.isEnabled = true
    }

    /**
     * Logs the minimum-order event, shows the interceptor and disables the checkout button, so
     * taps on the disabled button area reach onAddItemsClick instead.
     */
    override fun showFootnote() {
        eventLogger.log(MenuTrackingEvents.viewMovNotReached())
        val binding = getBinding
        binding.disabledStateClickInterceptor.setScreenIfHidden()
        binding.checkoutButton.isEnabled = false
    }

    override fun hideSyncing() {
        getBinding.serviceTypeSwitch.resetState()
    }

    /**
     * Dismisses any open item selector first, then pops back to the ROOT_FRAGMENT entry, removing
     * that entry as well.
     */
    override fun onMenuRefreshRequired() {
        dismissBottomSheet()
        parentFragmentManager.popBackStack(ROOT_FRAGMENT, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * The subtitle is set in a posted runnable, so it applies after the current work on the main
     * thread; the runnable keeps the binding that was current when posted.
     */
    override fun showOfferText(formattedString: SpannableStringBuilder) {
        getBinding.apply {
            basketToolbar.post {
                setFormattedSubtitle(this, formattedString)
            }
        }
    }

    override fun showNoOffers() {
        getBinding.layoutBasketEmptyState.emptyStateContent.isVisible = false
    }

    override fun showDineInMessage() {
        getBinding.serviceTypeSwitch.isVisible = false
        getBinding.serviceTypeSwitchBackground.isVisible = false
    }

    override fun hideOfferText() {
        getBinding.checkoutButtonContainer.isVisible = true
    }

    /**
     * Shows the reorder-in-progress layout and the progress overlay together; hideOfferLink
     * reverses both.
     */
    override fun showOfferLink() {
        getBinding.reorderInProgressState.root.isVisible = true
        progressAnimator.showProgress()
    }

    override fun hideOfferLink() {
        getBinding.reorderInProgressState.root.isVisible = false
        progressAnimator.hideProgress()
    }

    /**
     * Clears the toolbar subtitle with an empty string.
     */
    override fun showExpandedOffers() {
        getBinding.basketToolbar.subtitle =
            ""
    }

    /**
     * Submits the same rows as showOfferList but leaves the list hidden.
     */
    override fun showTags(basketItems: List<BasketItem>) {
        val binding = getBinding
        (binding.recyclerView.adapter as BasketAdapter).submitItems(basketItems)
        binding.recyclerView.isVisible = false
    }

    override fun hideTags() {
        getBinding.checkoutButtonContainer.isVisible = false
    }

    override fun openUrl(url: String) {
        val openUrlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        requireActivity().startActivity(openUrlIntent)
    }

    /**
     * The result callbacks forward key and bundle unchanged to the ReminderDialogListener built in
     * onViewCreated.
     */
    override fun onEventEnded(key: String?, result: Bundle?) {
        dialogDelegate.onEventEnded(key, result)
    }

    /**
     * Started events are not forwarded.
     */
    override fun onEventStarted(key: String?, result: Bundle?) {}

    override fun onEventFailed(key: String?, result: Bundle?) {
        dialogDelegate.onEventFailed(key, result)
    }

    override fun onEventCancelled(key: String?, result: Bundle?) {
        debugWithTag("Clicking in fragment", "onDialogTertiaryButtonClick: $key")
        dialogDelegate.onEventCancelled(key, result)
    }

    override fun showSyncing() {
        progressAnimator.showProgress()
    }

    override fun showSwitchServiceDialog() {
        getBinding.serviceTypeSwitch.toggleSelection()
    }

    override fun onEventCompleted(key: String?, result: Bundle?) {
        dialogDelegate.onEventCompleted(key, result)
    }

    override fun onEventReceived(key: String?, result: Bundle?) {
        dialogDelegate.onEventReceived(key, result)
    }

    /**
     * Hands the number to the dialPhoneNumber extension on the current context.
     */
    override fun callPhone(restaurantPhoneNumber: String) {
        requireContext().dialPhoneNumber(restaurantPhoneNumber)
    }

    /**
     * The safe cast leaves a fragment with BOTTOM_SHEET_TAG that is not an ItemSelector untouched.
     */
    private fun dismissBottomSheet() {
        val bottomSheetFragment =
            (parentFragmentManager.findFragmentByTag(BOTTOM_SHEET_TAG) as? ItemSelector)
        bottomSheetFragment?.dismiss()
    }

    /**
     * Shows a long snackbar rather than a toolbar subtitle; the amount is formatted by
     * moneyFormatter and placed into the basket_mov_spend_more_for_delivery string.
     */
    private fun setSubtitleFor(orderValue: Double) {
        val formattedOrderValue =
            moneyFormatter.format(orderValue, true)
        val movMessage =
            getString(R.string.basket_mov_spend_more_for_delivery, formattedOrderValue)

        SnackbarUtils
            .createFromText(getBinding.basketCoordinator, movMessage, Snackbar.LENGTH_LONG)
            .show()
    }

    /**
     * Casts the host to MenuActivity, so attaching to any other activity throws a
     * ClassCastException; injection runs right after super.onAttach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as MenuActivity).component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is bound to the fragment's lifecycle, so it is removed when the fragment is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (getBinding.layoutBasketEmptyState.emptyStateContent.isVisible) {
                        eventLogger.log(MenuTrackingEvents.clickAddMoreItems())
                    }
                    // After a service type switch, back pops the stack up to and including
                    // ROOT_FRAGMENT; 1 here has the same value as POP_BACK_STACK_INCLUSIVE.
                    if (serviceTypeSwitched) {
                        parentFragmentManager.popBackStack(ROOT_FRAGMENT, 1)
                    } else {
                        // Disabling the callback before calling onBackPressed keeps the dispatcher
                        // from sending the press to this callback again; it stays disabled
                        // afterwards.
                        isEnabled = false
                        activity?.onBackPressed()
                    }
                }
            }
        )
    }

    /**
     * translationZ of 4 raises the basket root above siblings with a lower elevation in the same
     * parent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GlobalBasketBinding.inflate(inflater, container, false).apply { root.translationZ = 4f }
        return getBinding.root
    }

    /**
     * Relies on the binding, progressAnimator and delegates created in onCreateView and
     * onViewCreated, which both run before this method.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Restores the flag saved in onSaveInstanceState, or false on a fresh start.
        serviceTypeSwitched = savedInstanceState?.getBoolean(STATE_SERVICE_TYPE_SWITCHED) ?: false
        swipeCallback = SwipeToDeleteCallback(requireContext(), resources) { viewModel.onEvent(BasketItemSwipedEvent(it)) }
        itemTouchHelper = ItemTouchHelper(swipeCallback)
        WindowDecorStyler.applyTo(requireActivity().window.decorView)
        // Inside run, this is the RecyclerView, so the assignments target the list; crashLogger is
        // qualified to read the fragment's field.
        getBinding.recyclerView.run {
            trackingLayoutManager = createTrackingLayoutManager(this@BasketFragment.crashLogger)
            // Swipe removal sends only the first entry of basketProductIds, so that list must not
            // be empty; row taps send all the ids.
            adapter =
                BasketAdapter(
                    basketItemBinder = basketItemBinder,
                    crossSellBinder = crossSellBinder,
                    branchedCrossSellTitleBinder = brandedCrossSellBinder,
                    basketSummaryBinder = basketSummaryBinder,
                    branchedCrossSellItemBinder = brandedCrossSellItemBinder,
                    crossSellTracker = eventTracker,
                    onSwipeToRemove = {
                        viewModel.onEvent(RemoveBasketItemEvent(it.basketProductIds[0]))
                    },
                    onItemClicked = {
                        if (ageVerificationShown) {
                            viewModel.onEvent(
                                EditItemInBasketEvent(
                                    restaurantId = menuId,
                                    productId = it.id,
                                    basketProductIds = it.basketProductIds,
                                    categoryId = it.categoryId
                                )
                            )
                        } else {
                            Toast.makeText(activity, R.string.try_again, Toast.LENGTH_SHORT).show()
                        }
                    },
                    onCrossSellAdd = { crossSell ->
                        viewModel.onEvent(
                            EditCrossSellItemInBasketEvent(
                                restaurantId = menuId,
                                productId = crossSell.productId,
                                parentId = crossSell.parentItemId,
                                variationType = crossSell.variationType,
                                conversationId = crossSell.conversationId
                            )
                        )
                    },
                    onCrossSellSectionVisible = ::showCrossSell,
                    brandedCrossSellItemOnClick = { item ->
                        viewModel.onEvent(
                            EditBrandedCrossSellItemInBasketEvent(
                                restaurantId = menuId,
                                productId = item.domainCrossSellItem.productId,
                                parentId = item.domainCrossSellItem.parentItemId,
                                variationType = item.domainCrossSellItem.variationType,
                                conversationId = item.domainCrossSellItem.conversationId,
                                position = item.position
                            )
                        )
                    }
                )
            // The touch helper is attached after the adapter is set, so swipes apply to the basket
            // rows.
            itemTouchHelper.attachToRecyclerView(this)
            addItemDecoration(BasketDividerDecoration(requireContext(), 1))
        }

        // Choosing a service type logs whether COLLECTION was picked, marks the switch as done and
        // sends SwitchServiceTypeEvent, in that order, so back and error handling already see the
        // flag when the view model reacts.
        getBinding.serviceTypeSwitch.setOnSwitchListener(
            object : ModelSink {
                override fun accept(toType: ServiceType) {
                    eventLogger.log(MenuTrackingEvents.deliveryTypeBasketClick(toType == ServiceType.COLLECTION))
                    serviceTypeSwitched = true
                    viewModel.onEvent(SwitchServiceTypeEvent(toType))
                }
            }
        )

        // The reorder progress is shown before the observers start, so the first basket emission
        // can change it.
        setupListeners()
        if (arguments?.getBoolean(EXTRA_REORDER_PROGRESS) == true) {
            basketViewBinder.showReorderProgress(this)
        }
        // Observers start after the adapter and listeners are set, so the first emissions can
        // already fill the list.
        observeViewModel()
        eventLogger.log(MenuTrackingEvents.viewBasket())
    }

    /**
     * Reads the toolbar title out for accessibility services, using the toolbar's navigation
     * button as the announcing view.
     */
    override fun onResume() {
        super.onResume()
        crashLogger.logDebug(
            "onResume",
            "Global BasketFragment"
        )
        val title = requireContext().getString(R.string.basket_toolbar_title)
        announceForAccessibility(title, getBinding.basketToolbar.findNavigationButton())
    }

    /**
     * Saves only serviceTypeSwitched; the ids and ageVerificationShown are filled again from the
     * view model.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_SERVICE_TYPE_SWITCHED, serviceTypeSwitched)
    }

    private fun setFormattedSubtitle(binding: GlobalBasketBinding, formattedString: SpannableStringBuilder) {
        binding.basketToolbar.subtitle = formattedString
    }

    /**
     * The animator wraps the current binding, so it is built again for each new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressAnimator = ProgressOverlayAnimator(getBinding)
        dialogDelegate = createDialogDelegate()
        displayInvalidItemsDelegate = createDisplayInvalidItemsDelegate()
    }

    private fun onClearBasketClick(view: View) {
        viewModel.onEvent(ViewBasketEvent)
    }

    private fun onAddItemsClick(view: View) {
        viewModel.onEvent(ViewBasketEvent)
    }

    /**
     * Sends back whichever event the snackbar was built with.
     */
    private fun onUndoRemoveClick(uiEvent: BasketEvent, view: View) =
        viewModel.onEvent(uiEvent)

    private fun onBackButtonClick(view: View) {
        viewModel.onEvent(AllergensSelectedEvent(restaurantId, basketId))
    }

    /**
     * UndoSwipeToRemoveEvent leads here with BasketItemUndoRemoveEvent carrying the row position,
     * and BasketItemRemovedEvent with RestoreRemovedItemEvent; pressing undo sends that event to
     * the view model.
     */
    private fun showItemRemovedSnackbar(uiEvent: BasketEvent) {
        val snackbar = SnackbarUtils.createFromResource(getBinding.basketCoordinator, R.string.item_removed, Snackbar.LENGTH_LONG)
        snackbar.setDuration(Snackbar.LENGTH_LONG)
        snackbar.setActionTextColor(AttrResolver.resolveColor(requireContext(), com.privomex.style.R.attr.jetContentLight))
        snackbar.setAction(R.string.undo) { v: View -> onUndoRemoveClick(uiEvent, v) }
        snackbar.show()
    }

    private fun showMealItemRequiredMessage() {
        SnackbarUtils
            .createFromResource(getBinding.basketCoordinator, R.string.basket_requires_meal_item, Snackbar.LENGTH_LONG)
            .show()
    }

    /**
     * The empty-state back button and the toolbar navigation both go through the activity's back
     * dispatch, so the callback from onCreate runs first.
     */
    private fun onToolbarBackClick(view: View) {
        (activity as MenuActivity).onBackPressed()
    }

    private fun onNavigationClick(view: View) {
        (activity as MenuActivity).onBackPressed()
    }

    /**
     * These two listeners do nothing, but setting them makes the overlays consume taps so the
     * views below do not get them.
     */
    private fun onCloseClick(view: View) {}

    private fun onNoOpClick(view: View) {}

    /**
     * Clearing the binding after super releases the views; getBinding throws from here until the
     * next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Argument key read in onBasketChanged and onActivityCreated; a missing value counts as
         * false.
         */
        private const val EXTRA_REORDER_PROGRESS =
            "EXTRA_REORDER_PROGRESS"

        private const val STATE_SERVICE_TYPE_SWITCHED =
            "STATE_SERVICE_TYPE_SWITCHED"

        private const val EVENT_VIEW_DIALOG =
            "view_dialog"

        /**
         * Back stack entry name used by both pops, which remove this entry too.
         */
        private const val ROOT_FRAGMENT = "root_fragment"

        private const val BOTTOM_SHEET_TAG = "BOTTOM_SHEET_TAG"

        /**
         * The only way shown to pass the reorder flag; a fragment created otherwise has no
         * arguments and treats reorder as false.
         */
        fun newInstance(reorderInProgress: Boolean) = BasketFragment().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_REORDER_PROGRESS, reorderInProgress)
            }
        }
    }
}
