/*
 * Shows a bottom-sheet dialog where the user configures one menu item, and turns the user's
 * choices into basket events. The arguments packed by newInstance decide whether the item is
 * complex. A complex item gets an AnchorBottomSheetBehavior with an anchor point, a toolbar that
 * appears only when fully expanded, and a MenuListScroller. Other items get the sheet's own
 * BottomSheetBehavior, which hides rather than collapses. All view wiring runs in the dialog's
 * show listener, in a fixed order. Observers then pass adapter and button input to
 * DisplayItemSelectorViewModel and relay its commands to the activity-scoped MenuViewModel and the
 * event logger, while MenuViewModel.errorState blocks input during a sync.
 */
package com.renvalio.menu.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.SavedStateRegistryOwner
import basket.view.BasketItemBinder
import basket.view.ItemSelectorButtonPresenter
import basket.view.OwnerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.renvalio.menu.R
import com.renvalio.menu.analytics.BasketActionOriginTracking
import com.renvalio.menu.model.DisplayItemSelectorOffers
import com.renvalio.widget.AnchorBottomSheetBehavior
import app.analytics4.EventConsumer
import app.basket.event.AddToBasketEvent
import app.basket.event.ClearBasketUpdateEvent
import app.basket.event.CloseEvent
import app.basket.event.DismissFeedbackEvent
import app.basket.event.DismissMinimumOrderEvent
import app.basket.event.ExitEvent
import app.basket.event.IncompleteBasketEvent
import app.basket.event.IncompleteBasketMissingItemReminderEvent
import app.basket.event.ItemAddedEvent
import app.basket.event.ItemRemovedEvent
import app.basket.event.ApplyItemChangeEvent
import app.basket.event.SelectDisplayItemEvent
import app.basket.event.ItemSelectorOpenEvent
import app.basket.event.ItemUpdatedEvent
import app.basket.event.PlaceholderEvent
import app.basket.event.QuantityChangedEvent
import app.basket.event.RemoveFromBasketEvent
import app.basket.event.RetryEvent
import app.basket.event.SyncState
import app.basket.event.UpdateBasketEvent
import app.imageloading.ImageLoader
import app.basket.ui2.ItemSelectorButtons
import app.menu.ui.MenuListScroller
import app.menu.ui.StickyHeaderDecoration
import app.menu.ui.TopSmoothScroller
import javax.inject.Inject
import menu.display.DisplayItemSelectorItem
import app.menu.dialogs.PerformanceTracker
import app.menu.adapter.ItemSelectorAdapter
import snackbars.showStyled
import statusbar.StatusBarHelper
import app.menu.tracking.MenuTrackingEvents
import app.basket.DisplayItemSelectorFactory
import app.basket.DisplayItemSelectorViewModel
import app.basket.MenuViewModel
import app.basket.MenuViewModelFactory
import app.viewmodel.SavedStateViewModelFactory

/**
 * Implements OwnerView so that buttonsBinder.bind can be handed this fragment and call back into
 * showOwnerHint.
 */
class ItemSelector : BottomSheetDialogFragment(), OwnerView {

    /**
     * The injected fields are lateinit and are filled in onActivityCreated; the dialog is shown
     * later, so the show listener and the view-model factories that read them run after injection.
     */
    @Inject
    internal lateinit var viewModelFactory: DisplayItemSelectorFactory

    @Inject
    internal lateinit var menuViewModelFactory: MenuViewModelFactory

    @Inject
    lateinit var itemSelectorBinder: BasketItemBinder

    @Inject
    lateinit var buttonsBinder: ItemSelectorButtonPresenter

    @Inject
    lateinit var eventLogger: EventConsumer

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var performanceTracker: PerformanceTracker

    /**
     * Fragment-scoped model that holds the selection state; the factory lambda reads
     * viewModelFactory only when the model is first created, not at construction.
     */
    private val displayItemSelectorViewModel: DisplayItemSelectorViewModel by viewModels {
        SavedStateViewModelFactory(this, viewModelFactory = { viewModelFactory })
    }

    /**
     * Shared with the hosting activity, which must be a SavedStateRegistryOwner for this cast to
     * succeed.
     */
    private val menuViewModel: MenuViewModel by activityViewModels {
        SavedStateViewModelFactory(activity as SavedStateRegistryOwner, viewModelFactory = { menuViewModelFactory })
    }

    /**
     * Set in the show listener. Many methods branch or cast on its runtime type, so this value
     * decides which code paths run for the rest of the dialog's life.
     */
    private lateinit var behavior: CoordinatorLayout.Behavior<*>
    private lateinit var adapter: ItemSelectorAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Stays null for non-complex items, so positionedItems updates are dropped through the safe
     * call.
     */
    private var menuListScroller: MenuListScroller? = null
    private lateinit var buttons: ItemSelectorButtons
    private lateinit var toolbar: Toolbar
    /**
     * These three views come from Material's dialog layout and are looked up without !!, so each
     * use goes through a safe call.
     */
    private var bottomSheetCoordinator: CoordinatorLayout? = null
    private var bottomSheet: FrameLayout? = null
    private lateinit var coordinatorLayout: CoordinatorLayout
    private var sheetContainer: FrameLayout? = null
    private lateinit var offers: DisplayItemSelectorOffers
    /**
     * Read from the arguments in onCreateDialog before the show listener runs; false when no
     * arguments are present.
     */
    private var isComplexItem = false
    private lateinit var itemsContainer: FrameLayout
    private lateinit var basketActionOriginTracking: BasketActionOriginTracking

    /**
     * Only the bottom padding changes, and it is set to a fixed dimension rather than added, so
     * repeated calls do not stack extra padding.
     */
    override fun showOwnerHint() {
        val snackbarHeight = resources.getDimensionPixelSize(R.dimen.items_snackbar_bottom_padding)
        itemsContainer.setPadding(
            itemsContainer.paddingLeft,
            itemsContainer.paddingTop,
            itemsContainer.paddingRight,
            snackbarHeight
        )
    }

    /**
     * Handles slide updates from either behaviour type, but does nothing unless the item is
     * complex.
     */
    private fun onSlide(slideOffset: Float) {
        fun setInitialAnchorPointSlideOffset() {
            // While the anchor behaviour reports settling and the offset is below 0.3, the sheet is
            // dismissed instead of being left to settle.
            if ((behavior as AnchorBottomSheetBehavior<*>).state == BottomSheetBehavior.STATE_SETTLING
                && slideOffset < 0.3f
            ) {
                dismiss()
            }
        }

        // The toolbar is shown only at an offset of exactly 1.0; any smaller offset, such as 0.99,
        // hides it again and clears the status bar colour.
        if (isComplexItem) {
            setInitialAnchorPointSlideOffset()
            if (slideOffset == 1.0F) {
                showToolbar()
            } else {
                hideToolbar()
            }
        }
    }

    /**
     * Non-complex sheets are hideable and skip the collapsed state, so dragging them down reaches
     * STATE_HIDDEN and ends here.
     */
    private fun onStateChanged(newState: Int) {
        // Dismiss fragment when the sheet is hidden.
        if (newState == BottomSheetBehavior.STATE_HIDDEN && isAdded) {
            // The state-loss variant is used because this callback can arrive after the fragment's
            // state has been saved; the isAdded check avoids dismissing a fragment that is already
            // gone.
            dismissAllowingStateLoss()
        }
    }

    /**
     * Must run first in the show listener, because the behaviour setup, toolbar, buttons and list
     * all use the fields it assigns; the !! lookups expect ids in this fragment's own layout.
     */
    private fun bindViews(di: DialogInterface) {
        val internalDialog = di as BottomSheetDialog
        recyclerView = internalDialog.findViewById(R.id.itemsRecyclerView)!!
        coordinatorLayout = internalDialog.findViewById(R.id.itemsCoordinator)!!
        sheetContainer = internalDialog.findViewById(com.google.android.material.R.id.container)
        bottomSheet = internalDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        // Takes the elevation from a design dimension and converts the pixel size to float.
        bottomSheet?.elevation = resources.getDimensionPixelSize(com.renvalio.app.design.R.dimen.elevation_card).toFloat()
        bottomSheetCoordinator = internalDialog.findViewById(com.google.android.material.R.id.coordinator)

        itemsContainer = internalDialog.findViewById(R.id.itemsContainer)!!
    }

    /**
     * Connects the adapter's callbacks to view-model events. Quantity changes, item changes,
     * selections and placeholder events are dropped while MenuViewModel reports SyncStarted, so no
     * edit can race an ongoing sync. The exit callback is never blocked, and the empty lambda
     * ignores that callback.
     */
    private fun createAdapter() {
        adapter = ItemSelectorAdapter(
            resources,
            imageLoader,
            itemSelectorBinder,
            { position ->
                if (menuViewModel.errorState.value !is SyncState.SyncStarted) {
                    displayItemSelectorViewModel.onEvent(QuantityChangedEvent(position))
                }
            },
            {},
            {
                displayItemSelectorViewModel.onEvent(ExitEvent)
            },
            ::sendPlaceholderEvent,
            { selectedItem ->
                if (menuViewModel.errorState.value !is SyncState.SyncStarted) {
                    displayItemSelectorViewModel.onEvent(ApplyItemChangeEvent(selectedItem))
                }
            },
            { selectionItem ->
                if (menuViewModel.errorState.value !is SyncState.SyncStarted) {
                    displayItemSelectorViewModel.onEvent(SelectDisplayItemEvent(selectionItem))
                }
            })
    }

    /**
     * Needs recyclerView, coordinatorLayout and the anchor behaviour, so it is called after
     * bindViews, the behaviour choice and setupRecyclerView.
     */
    private fun initMenuListScroller() {
        if (isComplexItem) {
            menuListScroller =
                MenuListScroller(recyclerView, coordinatorLayout, behavior as AnchorBottomSheetBehavior<*>, requireContext())
        }
    }

    /**
     * The decoration receives the same adapter instance the list uses; setting itemAnimator to
     * null turns off RecyclerView's default change animations when items are resubmitted.
     */
    private fun setupRecyclerView() {
        with(recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ItemSelector.adapter
            itemAnimator = null
            addItemDecoration(StickyHeaderDecoration(this@ItemSelector.adapter))
        }
    }

    /**
     * Shown for both DismissMinimumOrderEvent and RetryEvent; the collapse that follows only
     * affects complex items.
     */
    private fun showItemMaxReachedSnackbar() {
        Snackbar.make(recyclerView, R.string.item_max_reached_message, Snackbar.LENGTH_LONG).showStyled()
        collapseSheetDelayed()
    }

    private fun setToolbarTitle(text: String) {
        toolbar.title = text
    }

    /**
     * Used when a required option is missing, so the snackbar and the scroll both point the user
     * at the first error position.
     */
    private fun showItemMissingSnackbar(position: Int) {
        Snackbar.make(recyclerView, R.string.item_missing_items, Snackbar.LENGTH_LONG).showStyled()
        scrollToItem(position)
    }

    /**
     * The collapse is only posted, 100 ms later, so the smooth scroll starts first.
     * TopSmoothScroller is given the target adapter position and the layout manager drives it.
     */
    private fun scrollToItem(position: Int) {
        collapseSheetDelayed()
        val scroller = TopSmoothScroller(requireContext())
        scroller.targetPosition = position
        (recyclerView.layoutManager as LinearLayoutManager).startSmoothScroll(scroller)
    }

    /**
     * Triggered by DismissFeedbackEvent from the navigation events.
     */
    private fun showItemOfflineSnackbar() {
        Snackbar.make(recyclerView, R.string.item_offline_snackbar, Snackbar.LENGTH_LONG).showStyled()
        collapseSheetDelayed()
    }

    /**
     * Besides revealing the toolbar, tints the status bar grey through the helper, passing both
     * the activity window and the dialog window; it is skipped once the fragment has no activity.
     */
    private fun showToolbar() {
        toolbar.apply {
            visibility = View.VISIBLE

            activity?.let {
                StatusBarHelper.showStatusBar(
                    ContextCompat.getColor(requireContext(), com.renvalio.app.design.R.color.grey_400),
                    it.window,
                    dialog?.window
                )
            }
        }
    }

    /**
     * Copies the item's fields into an open event for MenuViewModel; the boolean passed in its
     * place records whether the item has any basket product ids.
     */
    private fun sendItemSelectorOpenEvent(item: DisplayItemSelectorItem) {
        menuViewModel.onEvent(with(item) {
            ItemSelectorOpenEvent(
                id,
                name,
                variations,
                price,
                quantity,
                isComplex,
                isDeal,
                basketProductIds.isNotEmpty(),
                hasDishImage,
                this@ItemSelector.basketActionOriginTracking
            )
        })
    }

    /**
     * Arguments are read before the dialog is built, so isComplexItem and offers are ready when
     * the show listener runs. A missing origin-tracking parcelable throws at the !!.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments?.let {
            isComplexItem = it.getBoolean(ARGS_IS_COMPLEX_ITEM)
            basketActionOriginTracking = it.getParcelable(ARGS_BASKET_ACTION_ORIGIN)!!
            offers = DisplayItemSelectorOffers(it.getBoolean(ARGS_HAS_BOGOF, false), it.getBoolean(ARGS_HAS_BOGOHP, false))
        }
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // The order here is required: views are bound before the behaviour is chosen, buttons
            // and the toolbar exist before observers use them, the adapter exists before the list
            // is set up, and the saved state is applied last, once the behaviour and list are
            // configured.
            setOnShowListener { di ->
                if (!isAdded) {
                    return@setOnShowListener
                }
                bindViews(di)
                // A complex item gets a new anchor behaviour, which configureBottomSheet installs
                // through layout params. Otherwise the behaviour already attached to the Material
                // sheet is reused.
                this@ItemSelector.behavior = when (isComplexItem) {
                    true -> AnchorBottomSheetBehavior<FrameLayout>(
                        this@ItemSelector.context,
                        null
                    )
                    false -> BottomSheetBehavior.from(this@ItemSelector.bottomSheet!!).apply {
                        // This peek height survives configureBottomSheet, which resets peek to 0
                        // only in portrait; in landscape the sheet keeps 256 pixels.
                        if (isLandscape()) {
                            peekHeight = 256
                        }
                    }
                }
                configureBottomSheet()
                setUpBottomSheetCallbacks()
                addButtons()
                animateButtonsIn(savedInstanceState)
                setKeyListener()
                addToolbar()
                createAdapter()
                setupRecyclerView()
                initMenuListScroller()
                observeViewModels()
                restoreSavedState(savedInstanceState)
            }
        }
    }

    /**
     * Inflates the fragment's own content; bindViews finds its views inside the dialog after it is
     * shown.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_item_selector, container, false)
    }

    /**
     * The cast means this fragment can only be hosted by MenuActivity, whose component performs
     * the injection here. The parent of the fragment view is made transparent, and a view event is
     * logged each time this runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as MenuActivity).component.inject(this)
        (view?.parent as View).setBackgroundColor(
            ContextCompat.getColor(requireContext(), android.R.color.transparent)
        )
        eventLogger.handle(MenuTrackingEvents.viewItemSelector())
    }

    /**
     * The cancel check runs before super so the view model is still reachable, and the status bar
     * colour set by showToolbar is cleared.
     */
    override fun onDismiss(dialog: DialogInterface) {
        trackCancelModal()
        activity?.let { StatusBarHelper.hideStatusBar(it.window, this.dialog?.window) }
        super.onDismiss(dialog)
    }

    /**
     * Both values are saved only when their fields exist. The sheet state is saved only for the
     * anchor behaviour, and the list position is the first visible adapter position.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::behavior.isInitialized && behavior is AnchorBottomSheetBehavior<*>) {
            outState.putInt(SAVED_STATE_BOTTOM_SHEET_STATE, (behavior as AnchorBottomSheetBehavior<*>).state)
        }
        if (::recyclerView.isInitialized) {
            // Save the scroll position of the adapter
            outState.putInt(
                SAVED_STATE_ADAPTER_POSITION,
                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            )
        }
    }

    /**
     * The toolbar is added to Material's coordinator and starts hidden. Only a slide to full
     * expansion or a restored collapsed state shows it, and its navigation button dismisses the
     * dialog.
     */
    private fun addToolbar() {
        bottomSheetCoordinator?.let { coordinator ->
            toolbar = LayoutInflater.from(requireContext()).inflate(
                R.layout.layout_item_selector_toolbar,
                coordinator,
                false
            ) as Toolbar
            coordinator.addView(toolbar)
            toolbar.visibility = View.GONE
            toolbar.setNavigationOnClickListener { dismiss() }
        }
    }

    /**
     * Slides the buttons up from a design-dimension offset to their resting place. The animation
     * lasts 200 ms on first show and 0 ms after a restore, so the buttons appear in place; the 200
     * ms start offset applies either way, and fillAfter keeps the end position.
     */
    private fun animateButtonsIn(savedInstanceState: Bundle?) {
        if (isComplexItem) {
            val duration = if (savedInstanceState == null) 200L else 0L
            TranslateAnimation(
                0F,
                0F,
                resources.getDimensionPixelSize(com.renvalio.app.design.R.dimen.grid_92).toFloat(),
                0F
            ).apply {
                fillAfter = true
                this.duration = duration
                startOffset = 200L
            }.let {
                buttons.startAnimation(it)
            }
        }
    }

    /**
     * The close button sends CloseEvent. Removing an item goes through sendPlaceholderEvent, so it
     * is blocked during a sync like the adapter's input.
     */
    private fun addButtons() {
        buttons = ItemSelectorButtons(
            requireContext(),
            isComplexItem,
            clickListener = { displayItemSelectorViewModel.onEvent(CloseEvent) },
            itemRemovedListener = { sendPlaceholderEvent() })
        sheetContainer?.addView(buttons)
    }

    /**
     * This only collapses complex items: a plain BottomSheetBehavior is left as it is.
     */
    private fun collapseSheetDelayed() {
        // Only reached after the type check below, so the cast cannot fail.
        fun collapseSheet() {
            (behavior as AnchorBottomSheetBehavior<*>).state = BottomSheetBehavior.STATE_COLLAPSED
        }

        // A sheet already collapsed gets no post, so repeated snackbars don't queue extra state
        // changes. Otherwise the change happens 100 ms later on the coordinator.
        if (behavior is AnchorBottomSheetBehavior<*> && (behavior as AnchorBottomSheetBehavior<*>).state != BottomSheetBehavior.STATE_COLLAPSED) {
            coordinatorLayout.postDelayed({ collapseSheet() }, 100L)
        }
    }

    /**
     * For the anchor behaviour, the sheet receives new CoordinatorLayout params built from its
     * parent's params with the behaviour attached, then starts expanded. The plain behaviour
     * starts expanded, is hideable and skips the collapsed state, so a downward drag hides it and
     * onStateChanged dismisses.
     */
    private fun configureBottomSheet() {
        fun initAnchorBottomSheet() {
            bottomSheet?.run {
                (behavior as AnchorBottomSheetBehavior<*>).setAnchorPoint(
                    this@ItemSelector.resources.getDimensionPixelSize(R.dimen.item_selector_anchor_point)
                )
                val lp = (parent as CoordinatorLayout).layoutParams
                val layoutParams = CoordinatorLayout.LayoutParams(lp)
                layoutParams.behavior = behavior
                setLayoutParams(layoutParams)
                (behavior as AnchorBottomSheetBehavior<*>).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        fun initBottomSheet() {
            (behavior as BottomSheetBehavior<*>).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                if (!isLandscape()) {
                    // Zero only in portrait, so the landscape peek height chosen in the show
                    // listener is kept.
                    peekHeight = 0
                }
                isHideable = true
                skipCollapsed = true
            }
        }

        if (behavior is AnchorBottomSheetBehavior<*>) {
            initAnchorBottomSheet()
        } else if (behavior is BottomSheetBehavior<*>) {
            initBottomSheet()
        }
    }

    /**
     * Shared by the adapter and the buttons; the placeholder event is dropped while a sync is in
     * progress.
     */
    private fun sendPlaceholderEvent() {
        if (menuViewModel.errorState.value !is SyncState.SyncStarted) {
            displayItemSelectorViewModel.onEvent(PlaceholderEvent)
        }
    }

    /**
     * The anchor behaviour has its own callback interface, so each behaviour type needs its own
     * adapter object. Both forward to the same onSlide and onStateChanged.
     */
    private fun setUpBottomSheetCallbacks() {
        fun addAnchorPointCallback() {
            (behavior as AnchorBottomSheetBehavior<*>).addBottomSheetCallback(
                object : AnchorBottomSheetBehavior.BottomSheetCallback {

                    override fun onSlide(bottomSheet: View, slideOffset: Float) =
                        this@ItemSelector.onSlide(slideOffset)

                    override fun onStateChanged(bottomSheet: View, newState: Int) =
                        this@ItemSelector.onStateChanged(newState)
                })
        }
        fun addBottomSheetCallback() {
            (behavior as BottomSheetBehavior<*>).addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {

                    override fun onSlide(bottomSheet: View, slideOffset: Float) =
                        this@ItemSelector.onSlide(slideOffset)

                    override fun onStateChanged(bottomSheet: View, newState: Int) =
                        this@ItemSelector.onStateChanged(newState)
                })
        }

        if (behavior is AnchorBottomSheetBehavior<*>) addAnchorPointCallback() else if (behavior is BottomSheetBehavior<*>) addBottomSheetCallback()
    }

    /**
     * Does nothing on first creation. A missing key reads as 0 through Bundle.getInt, so a
     * non-complex item, which never saved a sheet state, only gets its list position back.
     */
    private fun restoreSavedState(savedInstanceState: Bundle?) {
        savedInstanceState?.run {
            val savedState = getInt(SAVED_STATE_BOTTOM_SHEET_STATE)
            val restoredBehavior = behavior
            if (restoredBehavior is AnchorBottomSheetBehavior<*>) {
                restoredBehavior.state = savedState
                // A restored collapsed state shows the toolbar directly, because no slide callback
                // fires on restore.
                if (savedState == BottomSheetBehavior.STATE_COLLAPSED) {
                    showToolbar()
                }
            }
            // Restore the scroll position of the adapter
            val restoredPosition = getInt(SAVED_STATE_ADAPTER_POSITION)
            // Jumps without animation to the first visible position saved in onSaveInstanceState.
            recyclerView.scrollToPosition(restoredPosition)
        }
    }

    /**
     * Called on every slide offset below 1.0 for complex items, so the status bar colour is reset
     * each time as well.
     */
    private fun hideToolbar() {
        toolbar.visibility = View.GONE
        activity?.let { StatusBarHelper.hideStatusBar(it.window, dialog?.window) }
    }

    private fun isLandscape(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Reads the latest command. If the last command was an add, update or clear, the dismissal
     * counts as a completed action. Anything else, including no command or a
     * RemoveFromBasketEvent, is logged as a cancel.
     */
    private fun trackCancelModal() {
        val event = displayItemSelectorViewModel.commands.value
        if (event !is AddToBasketEvent
            && event !is UpdateBasketEvent
            && event !is ClearBasketUpdateEvent
        ) {
            eventLogger.handle(MenuTrackingEvents.clickCancelItemModal())
        }
    }

    /**
     * The listener consumes no key, because it always returns false, so back and other keys are
     * still handled by the dialog.
     */
    private fun setKeyListener() {
        dialog?.setOnKeyListener { _, _, _ -> false }
    }

    /**
     * Each basket command from the selector view model is turned into a MenuViewModel event, an
     * analytics event, or a UI reaction, based on its type.
     */
    private fun observeCommands() {
        displayItemSelectorViewModel.commands.observe(viewLifecycleOwner) { event ->
            event?.let {
                when (it) {
                    is AddToBasketEvent -> {
                        with(it) {
                            menuViewModel.onEvent(
                                ItemAddedEvent(
                                    basketChanges,
                                    basketProductIdsToRemove,
                                    this@ItemSelector.basketActionOriginTracking
                                )
                            )
                            // An empty removal list means a fresh add. A non-empty one means
                            // existing basket products are being replaced, which is tracked as an
                            // update.
                            if (basketProductIdsToRemove.isEmpty()) {
                                eventLogger.handle(MenuTrackingEvents.clickAddToBasket())
                            } else if (basketProductIdsToRemove.isNotEmpty()) {
                                eventLogger.handle(MenuTrackingEvents.clickUpdateItem())
                            }
                        }
                    }

                    is UpdateBasketEvent -> {
                        with(it) {
                            menuViewModel.onEvent(ItemUpdatedEvent(basketChanges, id, name, isComplex, isDeal))
                            eventLogger.handle(MenuTrackingEvents.clickUpdateItem())
                        }
                    }
                    is RemoveFromBasketEvent -> {
                        with(it) {
                            menuViewModel.onEvent(
                                ItemRemovedEvent(
                                    basketProductIds,
                                    id,
                                    name,
                                    isComplex,
                                    isDeal,
                                    undoBasketChanges
                                )
                            )
                        }
                    }
                    is IncompleteBasketEvent -> {
                        // Points the user at the first missing option in the data set and logs the
                        // same error as the reminder case.
                        showItemMissingSnackbar(it.topErrorPositionInDataSet)
                        eventLogger.handle(MenuTrackingEvents.errorMustAddOption())
                    }
                    is ClearBasketUpdateEvent -> {
                        eventLogger.handle(MenuTrackingEvents.clickOkNoChange())
                        // Logged before dismissing, and trackCancelModal then skips the cancel
                        // event because this command is the latest value.
                        dismiss()
                    }
                    is IncompleteBasketMissingItemReminderEvent -> {
                        // Unlike IncompleteBasketEvent, this only scrolls, with no snackbar.
                        scrollToItem(it.topErrorPositionInDataSet)
                        eventLogger.handle(MenuTrackingEvents.errorMustAddOption())
                    }
                }
            }
        }
    }

    private fun observeViewModels() {
        observeCommands()
        // A null item list is skipped instead of clearing the adapter.
        displayItemSelectorViewModel.items.observe(viewLifecycleOwner) { adapter.submitItems(it ?: return@observe) }
        // Each pair is taken only if not already handled and is passed as two values to the
        // scroller, which exists only for complex items.
        displayItemSelectorViewModel.positionedItems.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.apply { menuListScroller?.onVisiblePosition(first, second) }
        }
        // Only three navigation event types cause a reaction here; every other type is ignored.
        displayItemSelectorViewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {
                when (it) {
                    is DismissMinimumOrderEvent -> {
                        showItemMaxReachedSnackbar()
                        eventLogger.handle(MenuTrackingEvents.errorMustRemoveOptionFirst())
                    }
                    is RetryEvent -> showItemMaxReachedSnackbar()
                    is DismissFeedbackEvent -> showItemOfflineSnackbar()
                    else -> Unit
                }
            }
        }
        // Passes this fragment as the OwnerView, which is how the binder can reach showOwnerHint.
        displayItemSelectorViewModel.buttonData.observe(viewLifecycleOwner) {
            it?.let { buttonsBinder.bind(it, buttons, this) }
        }

        // MenuViewModel supplies the item to show. The selector view model is started with it and
        // the argument offers, and the toolbar title and the open event follow from the same item.
        menuViewModel.itemSelectorEvents.observe(viewLifecycleOwner) { event ->
            event
                ?.getContentIfNotHandled()
                ?.let { item ->
                    displayItemSelectorViewModel.start(item, offers)
                    setToolbarTitle(item.name)
                    sendItemSelectorOpenEvent(item)
                }
        }

        // A started sync shows progress on the buttons and blocks input elsewhere. An error only
        // hides progress so the user can retry, while a stopped sync or a network error closes the
        // dialog.
        menuViewModel.errorState.observe(viewLifecycleOwner) {
            when (it) {
                is SyncState.SyncIdle -> Unit
                is SyncState.SyncStarted -> buttons.showProgress()
                is SyncState.SyncStopped -> dismiss()
                is SyncState.SyncError -> buttons.hideProgress()
                is SyncState.SyncNetworkError -> dismiss()
            }
        }
    }

    /**
     * Bundle keys shared by newInstance, onCreateDialog, onSaveInstanceState and
     * restoreSavedState.
     */
    companion object {
        private const val ARGS_IS_COMPLEX_ITEM = "ARGS_IS_COMPLEX_ITEM"
        private const val ARGS_HAS_BOGOF = "ARGS_HAS_BOGOF"
        private const val ARGS_HAS_BOGOHP = "ARGS_HAS_BOGOHP"
        private const val ARGS_BASKET_ACTION_ORIGIN = "ARGS_BASKET_ACTION_ORIGIN"
        private const val SAVED_STATE_BOTTOM_SHEET_STATE = "SAVED_STATE_BOTTOM_SHEET_STATE"
        private const val SAVED_STATE_ADAPTER_POSITION = "SAVED_STATE_ADAPTER_POSITION"

        /**
         * Packs the arguments that onCreateDialog reads back. The origin tracking is nullable
         * here, but onCreateDialog requires it with !!.
         */
        fun newInstance(
            isComplexItem: Boolean,
            hasBogof: Boolean,
            hasBogohp: Boolean,
            basketActionOriginTracking: BasketActionOriginTracking?
        ) = ItemSelector().apply {
            arguments = Bundle().apply {
                putBoolean(ARGS_IS_COMPLEX_ITEM, isComplexItem)
                putBoolean(ARGS_HAS_BOGOF, hasBogof)
                putBoolean(ARGS_HAS_BOGOHP, hasBogohp)
                putParcelable(ARGS_BASKET_ACTION_ORIGIN, basketActionOriginTracking)
            }
        }
    }
}
