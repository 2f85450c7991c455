/*
 * Runs a menu search screen: each change in the SearchView's text goes to a MenuViewModel shared
 * with the hosting activity, and that model's LiveData streams drive the result list, the basket
 * tray, navigation to the item selector or free-item screen, and error dialogs.
 * SearchResultsPresenter and BasketTrayPresenter are built with this fragment as their view.
 * Dialog outcomes come back through the BundleEventListener callbacks, keyed by event strings, and
 * are turned into view-model events. The order of setup matters: onCreateView inflates the binding
 * first, then onActivityCreated injects dependencies before building the presenters, the adapter
 * and the observers that rely on them.
 */
package com.renvalio.menu.ui

import app.menu.adapter.GlobalProductAdapter2
import app.analytics4.EventConsumer
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.savedstate.SavedStateRegistryOwner
import app.basket5.CategoryItemBinder
import com.renvalio.menu.R
import com.renvalio.menu.analytics.BasketActionOriginTracking
import com.renvalio.widget.BundleEventListener
import app.crashlog.CrashReporter
import app.menu.binding.MenuSearchBinding
import app.menu.dialogs.MenuDialogs
import menu.display.BasketMessage
import menu.display.BasketTray2
import menu.display.EditBasketState
import menu.display.ErrorLiveEvent
import menu.display.MenuState
import app.basket.event.ClearAllItemsEvent
import app.basket.event.EditItemInSearchEvent
import app.basket.event.OpenFreeItem
import app.basket.event.GoToItemSelectorScreenEvent
import app.basket.event.NavigationEvent
import app.basket.event.ProceedToCheckoutEvent
import app.basket.event.RetryEvent2
import app.basket.event.SearchTextChangedEvent
import app.dagger.order.FeatureFlagChecker
import app.imageloading.ImageLoader
import app.keyboard.KeyboardUtils as KeyboardHelper
import app.livedata.SingleLiveEvent
import app.livedata.observeOnce
import app.basket.MenuViewModel
import app.basket.MenuViewModelFactory
import money.MoneyFormatter
import app.basket.ui.BasketMessages
import app.basket.ui.BasketOwnerView
import app.basket.ui.BasketTrayPresenter
import app.basket.ui.SearchResultsPresenter
import app.basket.ui.SearchResultsView
import app.menu.tracking.MenuTrackingEvents
import app.keyboard.KeyboardUtils
import navigation.Navigator
import app.viewmodel.NoOpObserver
import app.viewmodel.SavedStateViewModelFactory

class MenuSearchFragment :
    Fragment(),
    SearchResultsView,
    BasketOwnerView,
    BundleEventListener {

    /**
     * These are filled by injectDependencies in onActivityCreated, so reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var menuViewModelFactory: MenuViewModelFactory
    lateinit var navigator: Navigator
    lateinit var itemBinder: CategoryItemBinder
    lateinit var moneyFormatter: MoneyFormatter
    lateinit var eventLogger: EventConsumer
    lateinit var crashLogger: CrashReporter
    lateinit var imageLoader: ImageLoader
    lateinit var featureFlagChecker: FeatureFlagChecker

    /**
     * These are created in onActivityCreated after injection, and the LiveData observers and
     * SearchResultsView callbacks need them to exist before they run.
     */
    private lateinit var searchAdapter: GlobalProductAdapter2
    private lateinit var viewBinder: SearchResultsPresenter
    private lateinit var basketTrayViewBinder: BasketTrayPresenter

    /**
     * The binding is non-null only between onCreateView and onDestroyView, so requireBinding
     * throws a NullPointerException if it is used outside that window.
     */
    private var binding: MenuSearchBinding? = null
    private val requireBinding get() = binding!!

    /**
     * This starts true, so the first empty result in a session logs the no-results event.
     */
    private var shouldLogImpression = true

    private var restaurantId = ""

    // Shared with the hosting activity
    private val viewModel: MenuViewModel by activityViewModels {
        // Because the model is scoped to the activity, this fragment shares one MenuViewModel
        // instance with the host, and the factory lambda only supplies the injected factory.
        SavedStateViewModelFactory(activity as SavedStateRegistryOwner, viewModelFactory = { menuViewModelFactory })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Injection has to come first because the presenters and adapter below read
        // moneyFormatter, itemBinder and imageLoader.
        injectDependencies()

        viewBinder = SearchResultsPresenter(this)
        // This needs the binding created in onCreateView, so it can only run after that callback.
        basketTrayViewBinder = BasketTrayPresenter(requireBinding.basketTray.root, this, moneyFormatter, BasketMessages(), ContextThemeWrapper(requireContext(), com.privomex.style.R.style.Theme_Jet))

        // If the extra is missing or was stored as null (newInstance accepts null), the id becomes
        // an empty string.
        restaurantId = requireArguments().getString("EXTRA_SEARCH_RESTAURANT_ID").orEmpty()
        // When an item in the list is clicked, the adapter sends an EditItemInSearchEvent carrying
        // that item and this restaurant id.
        searchAdapter = GlobalProductAdapter2(itemBinder, imageLoader, restaurantId) {
            viewModel.onEvent(EditItemInSearchEvent(it, restaurantId))
        }

        requireBinding.basketTray.root.setOnClickListener { onBasketTrayClicked(it) }
        KeyboardHelper.hideKeyboard(requireActivity().window.decorView)
        setupToolbar()
        setupSearchView()

        requireBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
        requireBinding.recyclerView.adapter = searchAdapter

        // Observers are registered last because their callbacks use viewBinder,
        // basketTrayViewBinder and the adapter set up above.
        observeViewModel()

        eventLogger.handle(MenuTrackingEvents.viewMenuSearch())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MenuSearchBinding.inflate(
            inflater,
            container,
            false
        ).also {
            this.binding = it
        }
        // A translationZ of 2 raises this root above sibling views in the same parent that have a
        // lower z.
        binding.root.translationZ = 2f

        requireBinding.emptySearch.closeButton.setOnClickListener { onCloseClicked(it) }

        setupPreDrawQuery()

        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared here so the fragment does not keep the destroyed view hierarchy
        // alive.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        crashLogger.logDebug("onResume", "Global MenuSearchFragment")
    }

    private fun injectDependencies() {
        (activity as MenuActivity).component.inject(this)
    }

    private fun popToRoot() {
        // This pops back-stack entries down to the one named "root_fragment", and the inclusive
        // flag also removes that entry.
        parentFragmentManager.popBackStack("root_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun observeViewModel() {
        // Each navigation event is wrapped, and contentIfNotHandled gives its payload only once,
        // so a redelivered event after a configuration change is ignored.
        viewModel.navigationEvents.observe(viewLifecycleOwner) {
            handleBasketState(it)
        }

        viewModel.displaySearchItems.observe(viewLifecycleOwner) {
            renderMenu(it)
        }

        viewModel.displayBasketTray.observe(viewLifecycleOwner) {
            renderBasketTray(it)
        }

        viewModel.uiEvents.observe(viewLifecycleOwner) { handleCommand(it) }
        viewModel.dialogPrompts.observe(viewLifecycleOwner, NoOpObserver())
    }

    private fun handleBasketState(event: SingleLiveEvent<NavigationEvent?>?) {
        event?.contentIfNotHandled?.let {
            // Only the item selector event and the free-item event act here, and every other
            // navigation event is dropped.
            when (it) {
                is GoToItemSelectorScreenEvent -> showBasketSheet(it.isComplexItem, it.isOfferBogof, it.isOfferBogohp, it.basketActionOriginTracking)
                is OpenFreeItem -> FreeItemFragment.show(parentFragmentManager)
                else -> Unit
            }
        }
    }

    private fun renderMenu(state: MenuState?) {
        state?.let { viewBinder.showSearchResults(it) }
    }

    private fun renderBasketTray(tray: BasketTray2?) {
        tray?.let { basketTrayViewBinder.showBasketTray(it) }
    }

    private fun handleCommand(event: ErrorLiveEvent?) {
        // When consume() returns a state, an error dialog opens, with this fragment as its
        // listener for the callbacks below.
        event?.consume()?.let { showItemDialog(it) }
    }

    private fun setQueryListener(searchView: SearchView) {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting only clears focus and returns true to mark the event handled, because
                // the search already ran on each text change.
                searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Every edit sends an event, including a change to an empty string.
                viewModel.onEvent(SearchTextChangedEvent(newText))
                return true
            }
        })
    }

    private fun onBasketTrayClicked(view: View) {
        openBasket()
    }

    private fun onCloseClicked(view: View) {
        eventLogger.handle(MenuTrackingEvents.cancelMenuSearch())
        KeyboardUtils.hideKeyboard(requireBinding.root)
        parentFragmentManager.popBackStack()
    }

    private fun submitSearchItems(displayItems: List<BasketMessage>) {
        searchAdapter.setItems(displayItems)
    }

    private fun setupSearchView() {
        val searchView = requireBinding.searchOverlay.overlay.searchView

        searchView.queryHint = getString(R.string.search_view_hint)

        setQueryListener(searchView)

        // The view model's stored search term is written back into the SearchView once, and
        // passing false means it is not submitted.
        viewModel.searchTerm.observeOnce(this) { query ->
            requireBinding.searchOverlay.overlay.searchView.setQuery(query, false)
        }

        requireBinding.searchOverlay.overlay.setUpButtonClickListener { onUpButtonClicked(it) }
    }

    private fun onUpButtonClicked(view: View) {
        eventLogger.handle(MenuTrackingEvents.cancelMenuSearch())

        KeyboardUtils.hideKeyboard(view)
        parentFragmentManager.popBackStack()
    }

    private fun setupToolbar() {
        requireBinding.searchToolbar.apply {
            setNavigationOnClickListener { onToolbarNavigationClick(it) }
            navigationContentDescription = getString(R.string.up_content_description)
        }
    }

    private fun onToolbarNavigationClick(view: View) {
        (activity as MenuActivity).onBackPressed()
    }

    private fun openBasket() {
        // The keyboard is hidden before the basket replaces this screen so it does not stay open
        // over the new fragment.
        KeyboardUtils.hideKeyboard(requireBinding.searchOverlay.overlay)

        val fragment = BasketFragment()

        // The basket slides in from the right and slides back out on pop, and addToBackStack lets
        // the back button return to the search.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                com.renvalio.app.design.R.anim.slide_in_right,
                com.renvalio.app.design.R.anim.no_anim,
                com.renvalio.app.design.R.anim.no_anim,
                com.renvalio.app.design.R.anim.slide_out_right
            )
            .replace(R.id.menu_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    private fun showItemDialog(state: EditBasketState) {
        MenuDialogs(requireContext(), parentFragmentManager).showErrorDialog(state, this)
    }

    private fun showBasketSheet(
        isComplexItem: Boolean,
        isOfferBogof: Boolean,
        isOfferBogohp: Boolean,
        basketActionOriginTracking: BasketActionOriginTracking?
    ) {
        // Checking the tag first stops a second selector sheet from stacking if another navigation
        // event arrives while one is already shown.
        if (parentFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") == null) {
            KeyboardUtils.hideKeyboard(requireBinding.searchOverlay.overlay)
            ItemSelector.newInstance(isComplexItem, isOfferBogof, isOfferBogohp, basketActionOriginTracking).show(parentFragmentManager, "BOTTOM_SHEET_TAG")
        }
    }

    private fun setupPreDrawQuery() {
        OneShotPreDrawListener.add(requireBinding.root) {
            // The listener runs once just before the first draw and then removes itself, and it
            // passes the SearchView's current query to updateQuery without submitting it.
            requireBinding.searchOverlay.overlay.apply { updateQuery(searchView.query, false) }
        }
    }

//region SearchResultsView

    override fun showBasketOwner() {
        requireBinding.basketTray.root.isVisible = true
    }

    override fun hideBasketOwner() {
        requireBinding.basketTray.root.isVisible = false
    }

    override fun showNoResults() {
        // The empty state stays visible until clearSearchState hides it.
        requireBinding.emptySearch.emptyState.isVisible = true

        // The no-results impression is logged once per run of empty results. showResults
        // re-arms it.
        if (shouldLogImpression) {
            eventLogger.handle(MenuTrackingEvents.errorNoSearchResults())
            shouldLogImpression = false
        }
    }

    override fun showSearchError() {
        (requireBinding.recyclerView.adapter as GlobalProductAdapter2).showPlaceholders()
    }

    override fun showUnavailable() {
        parentFragmentManager.popBackStack()
    }

    override fun showResults(displayItems: List<BasketMessage>) {
        // The update is posted to the view's queue so the adapter changes after the current pass,
        // and if the view is null nothing is submitted, although the flag below is still re-armed.
        view?.post {
            submitSearchItems(displayItems)
        }
        shouldLogImpression = true
    }

    override fun clearSearchState() {
        requireBinding.emptySearch.emptyState.isVisible = false
    }

//endregion

//region BundleEventListener

    override fun onEventCompleted(event: String?, data: Bundle?) {
        // Only the error dialog is handled here, and the screen pops to root when that dialog's
        // arguments set refresh_menu_required to true.
        if (event == "error_dialog") {
            parentFragmentManager.findFragmentByTag("error_dialog")?.let {
                if (it.arguments?.getBoolean("refresh_menu_required") == true) {
                    popToRoot()
                }
            }
        }
    }

    override fun onEventCancelled(event: String?, data: Bundle?) {
        if (event == "error_dialog") {
            val dialog = parentFragmentManager.findFragmentByTag("error_dialog") ?: return
            // The retry carries the dialog's refresh flag, or false when the dialog has no
            // arguments or no such key.
            viewModel.onEvent(RetryEvent2(dialog.arguments?.getBoolean("refresh_menu_required") ?: false))
        } else if (event == "postcode_not_deliverable_dialog") {
            // Cancelling the postcode-not-deliverable dialog still continues to checkout, while
            // ending it (below) clears the basket.
            viewModel.onEvent(ProceedToCheckoutEvent)
        }
    }

    override fun onEventEnded(event: String?, data: Bundle?) {
        if (event == "postcode_not_deliverable_dialog") {
            viewModel.onEvent(ClearAllItemsEvent)
        } else if (event == "postcode_empty_dialog") {
            // The postcode falls back to an empty string when data is null or has no result, and
            // setPostcode is called in either case.
            var postcode = ""
            data?.apply {
                getString("BUNDLE_POSTCODE_RESULT")?.also {
                    postcode = it
                }
            }
            viewModel.setPostcode(postcode)
        }
    }

//endregion

    companion object {

        /**
         * A null id is stored as given, and onActivityCreated later reads it back as an empty
         * string.
         */
        fun newInstance(restaurantId: String?): MenuSearchFragment {
            val fragment = MenuSearchFragment()
            val bundle = Bundle()

            bundle.putString("EXTRA_SEARCH_RESTAURANT_ID", restaurantId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
