/*
 * Shows one menu category as a list of products with a header, a basket tray and an allergen
 * button, and turns user actions and view-model output into navigation, dialogs and snackbars.
 * newInstance stores the title, description, item ids, offer flags, allergen contacts and
 * restaurant id as arguments. After onCreateView has inflated the binding, onActivityCreated
 * injects dependencies, builds the presenters and adapter, reads those arguments and subscribes to
 * MenuViewModel. Its LiveData streams drive navigation, the filtered product list, the tray, offer
 * dialogs and removal snackbars, while taps go back to it through onEvent. Dialog results come
 * back through the BundleEventListener callbacks, routed by dialog tag.
 */
package com.renvalio.menu.ui

import app.accessibility.announceForAccessibility
import app.accessibility.findNavigationButton
import app.menu.adapter.GlobalProductAdapter2 as GlobalProductAdapter
import app.analytics4.EventConsumer
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import app.viewmodel.NoOpObserver
import app.basket.ui.BasketHeaderPresenter
import app.basket.ui.BasketMessages
import app.basket.ui.BasketOwnerView
import app.basket.ui.BasketSummaryView
import app.basket.ui.BasketTrayPresenter
import app.basket5.CategoryItemBinder
import com.renvalio.menu.R
import com.renvalio.menu.analytics.BasketActionOriginTracking
import com.renvalio.menu.model.ViewItems
import com.renvalio.widget.BundleEventListener
import com.renvalio.widget.SnackbarUtils
import app.config.Country
import app.crashlog.CrashReporter
import app.menu.binding.MenuCategoryBinding
import app.menu.dialogs.MenuDialogs
import app.checkout.di4.SerpLauncher
import app.checkout.di4.ToggleNavigator
import menu.display.BasketMessage
import menu.display.BasketTray2
import menu.display.DisplayItems
import menu.display.EditBasketState
import menu.display.ErrorLiveEvent
import app.basket.event.AllergensSelectedEvent
import app.basket.event.BasketEvent
import app.basket.event.BasketFeedbackEvent
import app.basket.event.CallRestaurant
import app.basket.event.ClearAllItemsEvent
import app.basket.event.EditItemInCategoryEvent
import app.basket.event.GoToAllergenScreenEvent
import app.basket.event.GoToBasketEvent
import app.basket.event.GoToItemSelectorScreenEvent
import app.basket.event.GoToMenuEvent
import app.basket.event.GoToSearchScreenEvent
import app.basket.event.GoToSerpScreenEvent
import app.basket.event.GoToSerpScreenWithGeoLocationEvent
import app.basket.event.BasketItemRemovedEvent
import app.basket.event.NavigationEvent
import app.basket.event.ProceedToCheckoutEvent
import app.basket.event.RetryEvent2
import app.basket.event.OpenFreeItem
import app.basket.event.RestoreRemovedItemEvent
import app.basket.event.ViewItemsEvent
import app.dagger.order.FeatureFlagChecker
import app.imageloading.ImageLoader
import javax.inject.Inject
import app.livedata.SingleLiveEvent
import money.MoneyFormatter
import phone.PhoneDialer
import androidx.core.content.res.ResourcesCompat
import decor.WindowDecorStyler
import app.menu.tracking.MenuTrackingEvents
import app.basket.MenuViewModel
import app.basket.MenuViewModelFactory

/**
 * Implements BasketSummaryView and BasketOwnerView so the header and tray presenters can be handed
 * this fragment as their view, and BundleEventListener so dialogs can report results by tag.
 */
class MenuCategoryFragment : Fragment(), BasketSummaryView, BasketOwnerView,
    BundleEventListener {

    @Inject
    internal lateinit var menuViewModelFactory: MenuViewModelFactory

    @Inject
    lateinit var itemBinder: CategoryItemBinder

    @Inject
    lateinit var moneyFormatter: MoneyFormatter

    @Inject
    lateinit var eventLogger: EventConsumer

    @Inject
    lateinit var crashLogger: CrashReporter

    @Inject
    lateinit var serpDispatcher: SerpLauncher

    @Inject
    lateinit var countryCode: Country

    @Inject
    lateinit var featureFlagChecker: FeatureFlagChecker

    @Inject
    lateinit var toggleNavigator: ToggleNavigator

    @Inject
    lateinit var imageLoader: ImageLoader

    // Scoped to the activity's view model store so it is shared with the rest of the menu.
    private val viewModel: MenuViewModel by createViewModelLazy(
        MenuViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this) { menuViewModelFactory }
    )

    /**
     * Created in onActivityCreated with the restaurant id; each tapped product becomes an
     * EditItemInCategoryEvent carrying this category's offer flags.
     */
    private lateinit var categoryAdapter: GlobalProductAdapter

    /**
     * Header presenter; handleCategoryState hands it the view model's full item list together with
     * itemIds so it can filter the list down to this category.
     */
    private lateinit var viewBinder: BasketHeaderPresenter
    /**
     * Draws into binding.basketTray.root, so it can only be built after onCreateView has set the
     * binding.
     */
    private lateinit var basketTrayViewBinder: BasketTrayPresenter
    /**
     * Product ids of this category taken from the arguments; a missing list becomes empty, and
     * filtering against it then keeps nothing.
     */
    private lateinit var itemIds: List<String>
    /**
     * Both offer flags start false and are set from the arguments; the adapter's click lambda
     * reads them at tap time, so the values loaded later in onActivityCreated are the ones sent.
     */
    private var offerBogof: Boolean = false
    private var offerBogohp: Boolean = false
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: MenuCategoryBinding? = null

    /**
     * Allergen contacts from the arguments: the allergen button sends them to the view model, and
     * the dialog callbacks use their emptiness for tracking and to decide whether to dial.
     */
    private var allergenPhone = ""
    private var allergenUrl = ""
    /**
     * Empty when the argument is missing; passed to the adapter, to item edits and to the search
     * event.
     */
    private var restaurantId: String = ""

    /**
     * Usable only while the view exists, because onDestroyView clears _binding and the !! then
     * throws.
     */
    private val binding: MenuCategoryBinding
        get() = _binding!!

    /**
     * All setup runs here rather than in onCreate because the presenters, listeners and recycler
     * need the binding. Injection must come before the first use of an injected field, and
     * observeViewModel runs after itemIds and the offer flags are read, since its handlers use
     * them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws IllegalArgumentException when no title was passed, so a fragment created without
        // newInstance stops here before any setup.
        val categoryTitle = requireArguments().getString("EXTRA_CATEGORY_TITLE")
        require(categoryTitle != null) { "Category title can't be null and must be passed through as an argument value" }

        (activity as MenuActivity).component.inject(this)

        // Both presenters are given this fragment as their view; the tray one also gets the
        // formatter for prices and a context wrapped with the Theme_Jet style.
        viewBinder = BasketHeaderPresenter(this@MenuCategoryFragment)
        basketTrayViewBinder = BasketTrayPresenter(
            binding.basketTray.root,
            this@MenuCategoryFragment,
            moneyFormatter,
            BasketMessages(),
            ContextThemeWrapper(requireContext(), com.privomex.style.R.style.Theme_Jet)
        )

        restaurantId = requireArguments().getString("EXTRA_CATEGORY_RESTAURANT_ID") ?: ""

        // The lambda reads offerBogof and offerBogohp when a product is tapped, not when the
        // adapter is built.
        categoryAdapter = GlobalProductAdapter(itemBinder, imageLoader, restaurantId) { displayItem ->
            viewModel.onEvent(EditItemInCategoryEvent(displayItem, restaurantId, offerBogof, offerBogohp))
        }

        // A tap anywhere on the tray opens the basket; the allergen button reads allergenPhone and
        // allergenUrl at tap time, after they have been loaded further down.
        binding.apply {
            basketTray.root.setOnClickListener {
                openBasket()
            }
            allergenContainer.allergenButton.setOnClickListener {
                viewModel.onEvent(
                    AllergensSelectedEvent(
                        allergenPhone,
                        allergenUrl
                    )
                )
            }
        }
        // Styles the decor view of the whole activity window, not just this fragment's views.
        WindowDecorStyler.applyTo(requireActivity().window.decorView)

        setupToolbar()

        // LinearLayoutManager defaults to a vertical list, one product per row.
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = categoryAdapter
        }

        // Missing strings fall back to empty and missing booleans to false, the default of
        // Bundle.getBoolean.
        val args = requireArguments()
        itemIds = args.getStringArrayList("EXTRA_CATEGORY_ITEM_IDS") ?: emptyList()
        offerBogof = args.getBoolean("EXTRA_CATEGORY_OFFER_BOGOF")
        offerBogohp = args.getBoolean("EXTRA_CATEGORY_OFFER_BOGOHP")
        val categoryTitleString = args.getString("EXTRA_CATEGORY_TITLE") ?: ""
        val description = args.getString("EXTRA_CATEGORY_DESCRIPTION") ?: ""
        allergenPhone = args.getString("EXTRA_CATEGORY_ALLERGEN_PHONE") ?: ""
        allergenUrl = args.getString("EXTRA_CATEGORY_ALLERGEN_URL") ?: ""

        // The header receives the title and description as read here, possibly empty, plus both
        // offer flags.
        viewBinder.showHeader(categoryTitleString, description, offerBogof, offerBogohp)

        observeViewModel()
        eventLogger.log(MenuTrackingEvents.viewCategory())
    }

    /**
     * Inflates without attaching to the container, because the fragment manager adds the returned
     * view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val theBinding = MenuCategoryBinding.inflate(inflater, container, false)

        // Raises the root's z-translation so it draws above sibling views with a lower z in the
        // same container.
        theBinding.root.translationZ = 2F

        _binding = theBinding
        return binding.root
    }

    /**
     * Dropping the binding lets the destroyed view hierarchy be freed while the fragment instance
     * itself lives on, for example on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Logs the resume and announces the category title for accessibility.
     */
    override fun onResume() {
        super.onResume()

        crashLogger.logDebug(tag = "onResume", message = "Global MenuCategoryFragment")

        // Reads the title from the arguments again, using an empty string when absent.
        val categoryTitle = requireArguments().getString("EXTRA_CATEGORY_TITLE").orEmpty()
        val toolbar = binding.categoryToolbar

        // The title is announced from the toolbar's navigation button on every resume, including
        // on return from screens opened on top of this one.
        announceForAccessibility(
            categoryTitle,
            toolbar.findNavigationButton()
        )
    }

    /**
     * These view-interface methods write straight into the binding, so they may only be called
     * while the view exists.
     */
    override fun setTitle(title: String) {
        binding.categoryToolbar.title = title
    }

    /**
     * Acts on the product list, not on a header view: the adapter attached to the recycler is told
     * to show placeholders.
     */
    override fun clearHeader() {
        (binding.recyclerView.adapter as GlobalProductAdapter).showPlaceholders()
    }

    /**
     * showCard and showBadge differ only in the offer name put into the category_offer_subtitle
     * format: bogof here, bogohp below.
     */
    override fun showCard() {
        binding.apply {
            offerStatusTextView.text =
                getString(R.string.category_offer_subtitle, getString(R.string.bogof))
            offerStatusTextView.visibility = View.VISIBLE
        }
    }

    override fun showBadge() {
        binding.apply {
            offerStatusTextView.text =
                getString(R.string.category_offer_subtitle, getString(R.string.bogohp))
            offerStatusTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Unlike hideDescription, this leaves the allergens divider's visibility unchanged.
     */
    override fun setDescription(description: String) {
        binding.apply {
            categoryDescription.setText(description)
            categoryDescription.visibility = View.VISIBLE
        }
    }

    override fun showBasketOwner() {
        binding.basketTray.root.visibility = View.VISIBLE
    }

    override fun hideBasketOwner() {
        // GONE also removes the tray from layout, not just from sight.
        binding.basketTray.root.visibility = View.GONE
    }

    override fun hideDescription() {
        binding.apply {
            categoryDescription.visibility = View.GONE
            allergensDivider.visibility = View.GONE
        }
    }

    override fun showItems(display: List<BasketMessage>) {
        // Posting defers the adapter update until after work already queued on the main thread;
        // when no view exists, view is null and the update is dropped.
        view?.post { updateItems(display) }
    }

    private fun updateItems(display: List<BasketMessage>) = categoryAdapter.setItems(display)

    /**
     * Every observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
     * and added again on the next onActivityCreated, never stacking duplicates.
     */
    private fun observeViewModel() {
        viewModel.navigationEvents.observe(viewLifecycleOwner) { handleNavigation(it) }
        viewModel.displayItems.observe(viewLifecycleOwner) { handleCategoryState(it) }
        viewModel.displayBasketTray.observe(viewLifecycleOwner) { handleBasketTray(it) }
        viewModel.uiEvents.observe(viewLifecycleOwner) { handleOfferEvent(it) }
        viewModel.messageEvents.observe(viewLifecycleOwner) { handleBasketRemoval(it) }
        viewModel.dialogPrompts.observe(viewLifecycleOwner, NoOpObserver())
    }

    /**
     * Adds the search action, routes menu clicks and makes the up arrow go through the activity's
     * back handling.
     */
    private fun setupToolbar() {
        binding.categoryToolbar.apply {
            inflateMenu(R.menu.menu_category_page)
            setOnMenuItemClickListener { item ->
                onMenuItemSelected(item)
            }
            setNavigationOnClickListener { onNavigationClick() }
            setNavigationContentDescription(getString(R.string.up_content_description))
        }
    }

    /**
     * Only the search item is handled: it asks the view model for the search view of this
     * restaurant and logs startMenuCategory; any other id returns false so other handlers can take
     * it.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.menu_search) {
            viewModel.onEvent(ViewItemsEvent(ViewItems.FromSearch(restaurantId)))
            eventLogger.log(MenuTrackingEvents.startMenuCategory())
            true
        } else {
            false
        }

    private fun onNavigationClick() = (activity as MenuActivity).onBackPressed()

    /**
     * A null event or a null result from getContentIfNotHandled ends the call. Each case maps one
     * NavigationEvent type to a screen, dialog or sheet, and types not listed are ignored; the
     * search case asserts restaurantId non-null with !!.
     */
    private fun handleNavigation(event: SingleLiveEvent<NavigationEvent>?) {
        val navigationEvent = event?.getContentIfNotHandled() ?: return
        when (navigationEvent) {
            is GoToItemSelectorScreenEvent -> showBottomSheet(
                navigationEvent.isComplexItem,
                navigationEvent.isOfferBogof,
                navigationEvent.isOfferBogohp,
                navigationEvent.basketActionOriginTracking
            )
            is GoToAllergenScreenEvent -> showItemOptions(navigationEvent)
            is CallRestaurant -> showPhoneDialog(navigationEvent.phoneNumber)
            is GoToSerpScreenWithGeoLocationEvent -> openCoordinateSerp(
                navigationEvent.areaId,
                navigationEvent.latitude,
                navigationEvent.longitude
            )
            is GoToSerpScreenEvent -> openTextSerp(navigationEvent.postcode)
            is GoToBasketEvent -> navigateHome()
            is GoToMenuEvent -> dismissAndPop()
            is GoToSearchScreenEvent -> openMenuSearch(navigationEvent.restaurantId!!)
            is OpenFreeItem -> FreeItemFragment.show(this@MenuCategoryFragment.getParentFragmentManager())
            else -> Unit
        }
    }

    /**
     * Reached from GoToBasketEvent; the toggle is opened from the host activity with false as its
     * flag.
     */
    private fun navigateHome() {
        toggleNavigator.openToggle(requireActivity(), false)
    }

    /**
     * Both search-results launches run from the host activity; this one passes only a postcode.
     */
    private fun openTextSerp(postCode: String) {
        serpDispatcher.launch(
            context = requireActivity(),
            args = SerpLauncher.SerpArgs.PostcodeArgs(postCode)
        )
    }

    /**
     * Argument order differs from the parameters: latitude and longitude go first and the area id,
     * named postCode here, last.
     */
    private fun openCoordinateSerp(postCode: String, lat: Double, lon: Double) {
        serpDispatcher.launch(
            context = requireActivity(),
            args = SerpLauncher.SerpArgs.LatLongArgs(lat, lon, postCode)
        )
    }

    /**
     * Replaces everything in menu_container with the search screen and records the change under
     * root_fragment, so back returns here. Nothing happens when the fragment has no manager.
     */
    private fun openMenuSearch(restaurantId: String) {
        val fragmentManager = fragmentManager ?: return
        val searchFragment = MenuSearchFragment.newInstance(restaurantId)

        fragmentManager.beginTransaction().apply {
            // Enter slides in from the right, the screen underneath stays still, and on pop the
            // search screen slides back out to the right.
            setCustomAnimations(
                com.renvalio.app.design.R.anim.slide_in_right,
                com.renvalio.app.design.R.anim.no_anim,
                com.renvalio.app.design.R.anim.no_anim,
                com.renvalio.app.design.R.anim.slide_out_right
            )
            replace(R.id.menu_container, searchFragment)
            addToBackStack("root_fragment")
            commit()
        }
    }

    /**
     * A temporarily offline restaurant closes this category at once; otherwise the header
     * presenter filters the full list by itemIds. A null state is ignored.
     */
    private fun handleCategoryState(displayItems: DisplayItems?) {
        displayItems?.let { state ->
            if (state.isTemporaryOffline) popBackStack()
            else viewBinder.filterItemsById(
                state.items,
                itemIds
            )
        }
    }

    private fun handleBasketTray(tray: BasketTray2?) {
        // A null tray state leaves the tray as it is.
        tray?.let { basketTrayViewBinder.showBasketTray(tray) }
    }

    private fun handleOfferEvent(errorEvent: ErrorLiveEvent?) {
        // A dialog is shown only when consume() yields an EditBasketState.
        errorEvent?.consume()?.let {
            showOfferDialog(it)
        }
    }

    /**
     * Only item removals get feedback here: the snackbar's undo sends a RestoreRemovedItemEvent
     * for that same item, and other feedback types are ignored.
     */
    private fun handleBasketRemoval(event: SingleLiveEvent<BasketFeedbackEvent>?) {
        event?.getContentIfNotHandled()?.let {
            if (it is BasketItemRemovedEvent) {
                showItemRemovedSnackbar(RestoreRemovedItemEvent(it.item))
            }
        }
    }

    /**
     * Closes any open item selector first, then queues an asynchronous pop; the sheet is dismissed
     * even when there is no manager to pop.
     */
    private fun dismissAndPop() {
        dismissBottomSheet()
        val fm = fragmentManager ?: return
        fm.popBackStack()
    }

    /**
     * Pops synchronously, so this category is already gone when handleCategoryState returns.
     */
    private fun popBackStack() {
        val fm = fragmentManager ?: return
        fm.popBackStackImmediate()
    }

    private fun undoRemoveItem(uiEvent: BasketEvent) {
        viewModel.onEvent(uiEvent)
    }

    /**
     * The snackbar lives in basketCoordinator, and its undo action is drawn in white from the
     * design colours using this context's theme.
     */
    private fun showItemRemovedSnackbar(uiEvent: BasketEvent) {
        val coordinatorLayout = binding.basketCoordinator
        SnackbarUtils
            .createFromResource(
                coordinatorLayout,
                R.string.item_removed,
                0
            )
            .apply {
                duration = 0
                setActionTextColor(ResourcesCompat.getColor(resources, com.renvalio.app.design.R.color.white, requireContext().theme))
                setAction(R.string.undo) { undoRemoveItem(uiEvent) }
            }
            .show()
    }

    /**
     * The tag lookup keeps repeated navigation events from stacking a second selector on top of an
     * open one, and dismissBottomSheet finds the sheet by the same tag. requireFragmentManager
     * throws if the fragment is not attached.
     */
    private fun showBottomSheet(
        isComplex: Boolean,
        isBogof: Boolean,
        isBogohp: Boolean,
        basketActionOriginTracking: BasketActionOriginTracking
    ) {
        requireFragmentManager()
            .takeIf { it.findFragmentByTag("BOTTOM_SHEET_TAG") == null }
            ?.let {
                ItemSelector.newInstance(
                    isComplexItem = isComplex,
                    hasBogof = isBogof,
                    hasBogohp = isBogohp,
                    basketActionOriginTracking = basketActionOriginTracking
                ).show(it, "BOTTOM_SHEET_TAG")
            }
    }

    /**
     * Dismisses only when the tagged fragment is an ItemSelector; a missing or different fragment
     * is left alone.
     */
    private fun dismissBottomSheet() {
        val sheet = requireFragmentManager().findFragmentByTag("BOTTOM_SHEET_TAG")
        if (sheet is ItemSelector) {
            sheet.dismiss()
        }
    }

    /**
     * The error_dialog tag this dialog uses is handled in onEventCompleted and onEventCancelled.
     */
    private fun showOfferDialog(state: EditBasketState) {
        MenuDialogs(
            requireContext(),
            fragmentManager
        ).showErrorDialog(state, this)
    }

    /**
     * Tracks a view_dialog event whose first flag is always false and whose second says whether a
     * phone number exists, then shows the dialog with the country code.
     */
    private fun showPhoneDialog(phoneNumber: String) {
        eventLogger.log(
            MenuTrackingEvents.basketStateEvent(
                false,
                phoneNumber.isNotEmpty(),
                "view_dialog"
            )
        )
        MenuDialogs(
            requireContext(),
            fragmentManager
        ).showPhoneAllergyDialog(
            crashLogger,
            phoneNumber,
            this@MenuCategoryFragment,
            countryCode
        )
    }

    /**
     * Tracks which contact options the allergen dialog will offer, phone and URL each present or
     * not, before showing it.
     */
    private fun showItemOptions(itemOptions: GoToAllergenScreenEvent) {
        eventLogger.log(
            MenuTrackingEvents.basketStateEvent(
                itemOptions.phoneNumber.isNotEmpty(),
                itemOptions.allergenUrl.isNotEmpty(),
                "view_dialog"
            )
        )

        MenuDialogs(
            requireContext(),
            fragmentManager
        ).showAllergensDialog(
            crashLogger,
            itemOptions,
            this@MenuCategoryFragment
        )
    }

    /**
     * Works like openMenuSearch but with a new BasketFragment and an unnamed back-stack entry;
     * nothing happens when the fragment has no manager.
     */
    private fun openBasket() {
        val fm = fragmentManager ?: return
        val basketFragment = BasketFragment()
        fm.beginTransaction().apply {
            setCustomAnimations(
                com.renvalio.app.design.R.anim.slide_in_right,
                com.renvalio.app.design.R.anim.no_anim,
                com.renvalio.app.design.R.anim.no_anim,
                com.renvalio.app.design.R.anim.slide_out_right
            )
            replace(R.id.menu_container, basketFragment)
            addToBackStack(null)
            commit()
        }
    }

    /**
     * Tags not listed are ignored. For postcode_empty_dialog a missing bundle or postcode becomes
     * an empty string before it reaches setPostcode; ending the undeliverable-postcode dialog
     * clears the basket.
     */
    override fun onEventEnded(dialogTag: String?, data: Bundle?) {
        when (dialogTag) {
            "postcode_not_deliverable_dialog" -> viewModel.onEvent(ClearAllItemsEvent)
            "postcode_empty_dialog" -> viewModel.setPostcode(
                data?.getString("BUNDLE_POSTCODE_RESULT").orEmpty()
            )
        }
    }

    /**
     * Returns early with no manager. For error_dialog the dialog's own arguments decide:
     * refresh_menu_required true closes any selector and leaves the category, while false or
     * absent keeps it open. Closing the allergen dialog is only tracked.
     */
    override fun onEventCompleted(dialogTag: String?, data: Bundle?) {
        val fm = fragmentManager ?: return
        when (dialogTag) {
            "error_dialog" -> {
                val fragment = fm.findFragmentByTag("error_dialog")
                val shouldExit =
                    fragment?.arguments
                        ?.getBoolean("refresh_menu_required", false)
                        ?: false
                if (shouldExit) {
                    dismissAndPop()
                }
            }

            "tag_allergens" -> {
                eventLogger.log(
                    MenuTrackingEvents.basketStateEvent(
                        allergenPhone.isNotEmpty(),
                        allergenUrl.isNotEmpty(),
                        "click_close"
                    )
                )
            }
        }
    }

    /**
     * For the allergen dialog, an empty or absent KEY_URL means the phone option: it is tracked as
     * click_phone and dialled only when a number exists. A non-empty URL is tracked as click_url
     * and opened through an ACTION_VIEW intent.
     */
    @Suppress("ComplexMethod")
    override fun onEventFailed(dialogTag: String?, data: Bundle?) {
        when (dialogTag) {
            "tag_allergens" -> {
                val url = data?.getString("KEY_URL", "").orEmpty()
                if (url.isEmpty()) {
                    eventLogger.log(
                        MenuTrackingEvents.basketStateEvent(
                            allergenPhone.isNotEmpty(),
                            allergenUrl.isNotEmpty(),
                            "click_phone"
                        )
                    )
                    if (allergenPhone.isNotEmpty()) {
                        PhoneDialer.dial(requireContext(), allergenPhone)
                    }
                } else {
                    eventLogger.log(
                        MenuTrackingEvents.basketStateEvent(
                            allergenPhone.isNotEmpty(),
                            allergenUrl.isNotEmpty(),
                            "click_url"
                        )
                    )
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    requireActivity().startActivity(intent)
                }
            }
        }
    }

    /**
     * Cancelling the error dialog retries, passing whether its arguments asked for a menu refresh;
     * a missing dialog fragment ends the call. Cancelling the undeliverable-postcode dialog
     * proceeds to checkout, whereas ending it clears the basket.
     */
    override fun onEventCancelled(dialogTag: String?, data: Bundle?) {
        when (dialogTag) {
            "error_dialog" -> {
                val fragment =
                    parentFragmentManager.findFragmentByTag("error_dialog") ?: return
                val refreshMenuRequired: Boolean = fragment.arguments
                    ?.getBoolean(
                        "refresh_menu_required"
                    )
                    ?: false
                viewModel.onEvent(RetryEvent2(refreshMenuRequired))
            }

            "postcode_not_deliverable_dialog" -> {
                viewModel.onEvent(ProceedToCheckoutEvent)
            }
        }
    }

    /**
     * Received and started events keep the interface's own behaviour; super<BundleEventListener>
     * names which supertype supplies it.
     */
    override fun onEventReceived(dialogTag: String?, data: Bundle?) =
        super<BundleEventListener>.onEventReceived(dialogTag, data)

    override fun onEventStarted(dialogTag: String?, data: Bundle?) =
        super<BundleEventListener>.onEventStarted(dialogTag, data)

    companion object {

        // The arguments onActivityCreated needs are set here, and it throws without the title.
        // items is copied into a new ArrayList because putStringArrayList takes only an ArrayList.
        @Suppress("LongParameterList")
        fun newInstance(
            title: String,
            description: String,
            items: List<String>,
            isOfferBogof: Boolean,
            isOfferBogohp: Boolean,
            phoneNumber: String,
            restaurantId: String,
            restaurantAllergenUrl: String
        ) = MenuCategoryFragment().apply {
            arguments = Bundle().apply {
                putString("EXTRA_CATEGORY_TITLE", title)
                putString("EXTRA_CATEGORY_ALLERGEN_PHONE", phoneNumber)
                putString("EXTRA_CATEGORY_RESTAURANT_ID", restaurantId)
                putString("EXTRA_CATEGORY_DESCRIPTION", description)
                putBoolean("EXTRA_CATEGORY_OFFER_BOGOF", isOfferBogof)
                putBoolean("EXTRA_CATEGORY_OFFER_BOGOHP", isOfferBogohp)
                putStringArrayList("EXTRA_CATEGORY_ITEM_IDS", ArrayList(items))
                putString("EXTRA_CATEGORY_ALLERGEN_URL", restaurantAllergenUrl)
            }
        }
    }
}
