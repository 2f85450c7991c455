/*
 * Shows restaurant search results in a grid RecyclerView, turning each emission of the
 * activity-scoped SerpViewModel's view state into result cards, loading placeholders, an empty
 * screen or a full error panel, and keeps the toolbar sort and refine menu in step with it. The
 * host activity must inject dependencies in onAttach before the lazy adapter or the view model is
 * touched. onViewCreated builds the list first and only then starts observing, because state
 * handling reads the adapter back from the RecyclerView. User actions (sort items, pull to
 * refresh, banner taps, back links) reach the data only as events passed to viewModel.onEvent.
 * refinementState, written while handling states, is read later by onPrepareOptionsMenu once
 * invalidateOptionsMenu has run.
 */
package com.renvalio.serp.restaurantslist.ui

import android.content.Context
import android.os.Bundle
import android.transition.Fade
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics4.EventConsumer
import app.serp.restaurant.BannerBinder
import app.serp.restaurant.RestaurantCardBinder
import app.serp.restaurant.SectionHeaderBinder
import app.lorvotix.LorvoTixPromo
import app.serp.PositionLookup
import com.renvalio.serp.R
import com.renvalio.serp.cuisinesfilters.ui.RefineFragment
import com.renvalio.serp.databinding.FragmentSearchResultListBinding
import com.renvalio.serp.otherfilters.ui.GlobalFiltersFragment
import filters.DataChangeObserver
import filters.RestaurantListAdapter
import filters.RestaurantCardFilters
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.ui.MenuChangerCallback
import com.renvalio.serp.screen.ui.SearchResultsActivity
import com.renvalio.utilities.ui.viewBinding
import com.squareup.picasso.Picasso
import cylerex.CyleRexController
import app.serp.display.RestaurantBindListener
import app.serp.display.SpacingItemDecoration
import app.serp.display.lazyString
import app.dagger.order.FeatureFlagChecker
import app.features2.SerpEtaOnCardsFeature
import app.filter.RestaurantFilter
import money.ServiceRepository
import money.MoneyFormatter
import app.imageloading.ImageLoader
import javax.inject.Inject
import app.serp.results.FiltersResult
import app.serp.results.RestaurantAndFilterResult
import app.serp.results.Result as Result2
import app.serp.results.Result.ErrorType
import app.serp.results.Result.Status
import app.serp.results.SerpResult
import app.serp.results.SerpResult.RefinementMode
import app.serp.results.SerpViewModel
import app.serp.results.SerpViewModelFactory
import app.search.ScreenRefreshedEvent
import app.search.LorvoTixBannerDisplayedEvent
import app.search.CyleRexQueryChangedEvent
import app.search.CyleRexQuerySource
import app.search.GlobalFilterChangedEvent
import app.search.RenderingTimer
import app.search.RestaurantClickEvent
import app.search.SortDialogOpenedEvent
import app.search.SortingChangedEvent
import app.search.SortingType
import app.search.StopRenderingPerformanceTimerEvent
import theme.AttrResolver.resolveColor
import com.privomex.style.R as JetStyleR
import com.renvalio.app.design.R as DesignR

/**
 * Implements OnRefreshListener so the fragment itself can be handed to the SwipeRefreshLayout in
 * onViewCreated.
 */
class SearchResultListFragment : Fragment(R.layout.fragment_search_result_list), SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var viewModelFactory: SerpViewModelFactory

    @Inject
    lateinit var featureFlagChecker: FeatureFlagChecker

    @Inject
    lateinit var etaOnCardsFeature: SerpEtaOnCardsFeature

    @Inject
    lateinit var eventConsumer: EventConsumer

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var moneyFormatter: MoneyFormatter

    @Inject
    lateinit var serviceRepository: ServiceRepository

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var positionLookup: PositionLookup

    @Inject
    lateinit var lorvoTixFeatureHelper: LorvoTixPromo

    @Inject
    lateinit var cyleRexFeatureHandler: CyleRexController

    /**
     * Bound to the fragment's view, so it is valid only between onViewCreated and onDestroyView;
     * every binding access below assumes a live view.
     */
    private val binding by viewBinding(FragmentSearchResultListBinding::bind)

    private val bestMatchTitle by lazyString(this, R.string.title_menu_sort_best_match)
    private val deliveryFeeTitle by lazyString(this, R.string.title_menu_sort_delivery_fee)
    private val distanceTitle by lazyString(this, R.string.title_menu_sort_distance)
    private val minOrderTitle by lazyString(this, R.string.title_menu_sort_minimum_order)
    private val ratingTitle by lazyString(this, R.string.title_menu_sort_rating)
    private val noResultsForCyleRexLabel by lazyString(this, R.string.no_results_for_dish_search_label)
    private val viewAllResultsLabel by lazyString(this, R.string.view_all_results_label)
    private val allergenSearchNotSupportedLabel by lazyString(this, R.string.allergen_search_not_supported_label)
    private val allergenSearchSuggestionLabel by lazyString(this, R.string.allergen_search_suggestion_label)
    private val networkErrorForCyleRexLabel by lazyString(this, R.string.network_error_for_dish_search_label)
    private val networkErrorSuggestionLabel by lazyString(this, R.string.network_error_suggestion_label)

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance, and it
     * outlives this fragment's view; the factory is injected, so the first access must come after
     * onAttach.
     */
    private val viewModel: SerpViewModel by viewModels({ activity as FragmentActivity }) { viewModelFactory }

    /**
     * Lazy because it needs a context; it is first read while the RecyclerView is being set up,
     * and the value then stays fixed for the fragment's lifetime.
     */
    private val columnCount by lazy {
        requireContext().resources.getInteger(R.integer.restaurant_list_column_count)
    }

    /**
     * Starts at HIDE_ALL_REFINEMENT so the sort, refine and name-filter items stay hidden until a
     * SUCCESS state supplies the real mode.
     */
    private var refinementState: RefinementMode = RefinementMode.HIDE_ALL_REFINEMENT

    // Scrolls back to the top and refreshes the card spacing when the adapter's data changes
    private val adapterObserver = DataChangeObserver {
        binding.recyclerSerp.scrollToPosition(0)
        itemDecoration.rebuildPositions(adapter)
    }

    /**
     * The horizontal padding dimension is truncated to whole pixels by toInt, e.g. 12.7 becomes
     * 12.
     */
    private val itemDecoration by lazy {
        SpacingItemDecoration(columnCount, resources.getDimension(R.dimen.restaurant_card_horizontal_padding).toInt())
    }

    /**
     * A fragment-level lazy, so one adapter instance survives view recreation; it is first built
     * during setupRecyclerView, when binding.recyclerSerp already exists to supply the inflater's
     * context.
     */
    private val adapter: RestaurantListAdapter by lazy {
        RestaurantListAdapter(
            picasso = picasso,
            moneyFormatter = moneyFormatter,
            distanceFormatter = serviceRepository,
            restaurantCardBinder = RestaurantCardBinder(etaOnCardsFeature, positionLookup),
            sectionHeaderBinder = SectionHeaderBinder(),
            lorvoTixBannerBinder = BannerBinder(
                ::onLorvoTixBannerDisplayed,
                ::onLorvoTixBannerClicked,
            ),
            inflater = LayoutInflater.from(binding.recyclerSerp.context),
            selectionListener = object : RestaurantBindListener {
                // Each bound card is reported to the view model as a RestaurantClickEvent carrying
                // the restaurant and its adapter position.
                override fun onRestaurantBound(
                    position: Int,
                    restaurant: DisplayRestaurant,
                ) {
                    viewModel.onEvent(
                        RestaurantClickEvent(
                            restaurant,
                            position,
                        ),
                    )
                }
            },
            imageLoader = imageLoader,
            serpViewModel = viewModel,
            lorvoTixFeatureHelper = lorvoTixFeatureHelper,
            cyleRexFeatureHandler = cyleRexFeatureHandler,
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (activity as SearchResultsActivity).activityComponent.injectSearchResultList(this)
    }

    /**
     * Starts from the base group with the refine group hidden and lets the activity adjust the
     * menu; finer visibility is then decided in onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.setGroupVisible(R.id.menu_serp_group_base, true)
        menu.setGroupVisible(R.id.menu_serp_group_refine, false)
        (activity as MenuChangerCallback).changeMenu(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Pairs with the registration in setupRecyclerView; since the adapter outlives the view,
     * skipping this would stack one extra observer per view recreation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter.unregisterAdapterDataObserver(adapterObserver)
    }

    /**
     * Each sort item is consumed by returning true; any other id falls through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_sort_submenu_best_match -> {
                sortBy(SortingType.BEST_MATCH)
                return true
            }
            R.id.menu_sort_submenu_distance -> {
                sortBy(SortingType.NEAREST)
                return true
            }
            R.id.menu_sort_submenu_rating -> {
                sortBy(SortingType.RATING)
                return true
            }
            R.id.menu_sort_submenu_min_order -> {
                sortBy(SortingType.MIN_ORDER)
                return true
            }
            R.id.menu_sort_submenu_delivery_fee -> {
                sortBy(SortingType.DELIVERY_FEE)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs after invalidateOptionsMenu; menus lacking the distance sort item are left untouched.
     * Example: in SHOW_ALL_BUT_SORT_BY_DISTANCE the sort menu is shown without its distance entry,
     * while HIDE_ALL_REFINEMENT hides refine, sort and name filter and skips the activity
     * callback.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (menu.findItem(R.id.menu_sort_submenu_distance) != null) {
            when (refinementState) {
                RefinementMode.SHOW_ALL_BUT_SORT_BY_DISTANCE -> {
                    (activity as MenuChangerCallback).changeMenu(menu)
                    menu.findItem(R.id.menu_sort).isVisible = true
                    menu.findItem(R.id.menu_sort_submenu_distance).isVisible = false
                    // Safe call because the name-filter item may be absent; its visibility depends
                    // on the handler's check for whether the activity has a search query.
                    menu.findItem(R.id.menu_filter_by_name)?.isVisible =
                        cyleRexFeatureHandler.isFilterAllowed(isActivityFlagged())
                }
                RefinementMode.SHOW_ALL_REFINEMENT -> {
                    (activity as MenuChangerCallback).changeMenu(menu)
                    menu.findItem(R.id.menu_sort).isVisible = true
                    menu.findItem(R.id.menu_sort_submenu_distance).isVisible = true
                    menu.findItem(R.id.menu_filter_by_name)?.isVisible =
                        cyleRexFeatureHandler.isFilterAllowed(isActivityFlagged())
                }
                RefinementMode.HIDE_ALL_REFINEMENT -> {
                    menu.findItem(R.id.menu_refine).isVisible = false
                    menu.findItem(R.id.menu_sort).isVisible = false
                    menu.findItem(R.id.menu_filter_by_name)?.isVisible = false
                }
            }
        }
    }

    /**
     * Only emits an event; the spinner is cleared later, when a SUCCESS or ERROR state arrives.
     */
    override fun onRefresh() {
        viewModel.onEvent(ScreenRefreshedEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must precede observeViewModel: onStateChanged casts binding.recyclerSerp.adapter, which
        // is null until this has run.
        setupRecyclerView()

        binding.backButton.setOnClickListener { requireActivity().onBackPressed() }
        observeViewModel()

        binding.swipeRefresh.setColorSchemeColors(
            resolveColor(
                binding.swipeRefresh.context,
                JetStyleR.attr.jetSupportInfo,
            ),
        )

        // Without this the fragment's menu callbacks, including onPrepareOptionsMenu, are not
        // invoked.
        setHasOptionsMenu(true)
        binding.swipeRefresh.setOnRefreshListener(this)
    }

    /**
     * The subtitle changes at once; a later SUCCESS state sets it again from the sortingType it
     * carries.
     */
    private fun sortBy(sort: SortingType) {
        viewModel.onEvent(SortingChangedEvent(sort))
        updateSortTitle(sort)
    }

    /**
     * Spacing and the decoration are added before the layout manager, and the data observer is
     * registered last, once the adapter is attached.
     */
    private fun setupRecyclerView() {
        binding.recyclerSerp.apply {
            setBackgroundColor(containerColor)
            adapter = this@SearchResultListFragment.adapter
            configureSpacing()
            layoutManager = createLayoutManager()
        }
        adapter.registerAdapterDataObserver(adapterObserver)
    }

    /**
     * Builds a fresh grid manager on each call; it is used again after SUCCESS and ERROR to
     * replace the placeholder grid installed during LOADING.
     */
    private fun createLayoutManager() =
        RestaurantCardsLayoutManagerProvider.createRestaurantCardsGridLayoutManager(
            context,
            columnCount,
            binding.recyclerSerp,
            viewModel,
        )

    /**
     * The subtitle is written only when neither filter fragment is present or the activity has a
     * search query; e.g. with RefineFragment showing and no query, the subtitle stays as it was.
     */
    private fun updateSortTitle(sort: SortingType) {
        if (isNoFilterFragmentShown() || isActivityFlagged()) {
            (activity as? AppCompatActivity)?.supportActionBar?.setSubtitle(getSortLabel(sort))
        }
    }

    /**
     * Both filter fragments are looked up by their simple class name used as the tag; a missing
     * activity also counts as no fragment found.
     */
    private fun isNoFilterFragmentShown(): Boolean {
        return activity?.supportFragmentManager?.findFragmentByTag(RefineFragment::class.java.simpleName) == null &&
            activity?.supportFragmentManager?.findFragmentByTag(GlobalFiltersFragment::class.java.simpleName) == null
    }

    /**
     * Reports whether the host activity currently has a search query; the result decides subtitle
     * updates and name-filter visibility.
     */
    private fun isActivityFlagged(): Boolean {
        return (activity as SearchResultsActivity).hasSearchQuery()
    }

    private fun observeViewModel() {
        viewModel.viewState.observe(viewLifecycleOwner) {
            onStateChanged(it)
        }
    }

    /**
     * States without a restaurant result are ignored. SUCCESS assumes non-null data and switches
     * back to the real grid, LOADING swaps in placeholders and disables pull to refresh,
     * REFRESHING only shows the spinner, and ERROR shows an empty or error screen.
     */
    private fun onStateChanged(viewState: RestaurantAndFilterResult) {
        val restaurantResult = viewState.restaurantsResult
        val filtersResult = viewState.filtersResult

        restaurantResult?.let {
            when (restaurantResult.status) {
                Status.SUCCESS -> {
                    // Visibility and transitions are settled before the new items are submitted to
                    // the adapter.
                    updateResults(restaurantResult.data!!)
                    bindRestaurants(
                        restaurantResult.data!!,
                        filtersResult,
                        filtersResult?.screenInitialisation ?: true,
                    )
                    updateSortTitle(restaurantResult.data!!.sortingType)
                    refinementState = restaurantResult.data!!.serpUiState
                    binding.recyclerSerp.layoutManager = createLayoutManager()
                    binding.recyclerSerp.setBackgroundColor(containerColor)
                    binding.swipeRefresh.isEnabled = true
                    binding.swipeRefresh.isRefreshing = false
                }
                Status.LOADING -> {
                    refinementState = RefinementMode.HIDE_ALL_REFINEMENT

                    binding.recyclerSerp.layoutManager = RestaurantCardsLayoutManagerProvider
                        .createRestaurantPlaceholdersGridLayoutManager(binding.recyclerSerp.context, columnCount)

                    // This local shadows the property of the same name and resolves the same
                    // attribute against the RecyclerView's context.
                    val containerColor = resolveColor(
                        binding.recyclerSerp.context,
                        JetStyleR.attr.jetContainerDefault,
                    )
                    binding.recyclerSerp.setBackgroundColor(containerColor)
                    binding.swipeRefresh.isEnabled = false
                    showLoadingState()
                }
                Status.REFRESHING -> {
                    binding.swipeRefresh.isRefreshing = true
                }
                Status.ERROR -> {
                    showEmptyLayout()
                    refinementState = RefinementMode.HIDE_ALL_REFINEMENT
                    handleError(restaurantResult)
                    binding.recyclerSerp.layoutManager = createLayoutManager()
                    binding.recyclerSerp.setBackgroundColor(containerColor)
                    binding.swipeRefresh.isEnabled = true
                    binding.swipeRefresh.isRefreshing = false
                    // Both first-render timers are stopped on the error path; the SUCCESS branch
                    // sends no such events from here.
                    sendFirstRestaurantTimers()
                }
            }

            // Skipped while refreshing because that path leaves refinementState unchanged; every
            // other status rebuilds the menu from the new state.
            if (restaurantResult.status != Status.REFRESHING) {
                activity?.invalidateOptionsMenu()
            }
        }
    }

    private fun sendFirstRestaurantTimers() {
        viewModel.onEvent(StopRenderingPerformanceTimerEvent(RenderingTimer.FIRST_RESTAURANT_CARD_TIMER))
        viewModel.onEvent(StopRenderingPerformanceTimerEvent(RenderingTimer.FIRST_CAROUSEL_CUISINE_FILTER_TIMER))
    }

    /**
     * The WITH_DISCOUNTS global filter is switched on first, then SortDialogOpenedEvent is sent,
     * in that order.
     */
    private fun onLorvoTixBannerClicked() {
        viewModel.onEvent(GlobalFilterChangedEvent(checked = true, RestaurantFilter.WITH_DISCOUNTS))
        viewModel.onEvent(SortDialogOpenedEvent)
    }

    private fun onLorvoTixBannerDisplayed() {
        // Displaying the banner is reported to the results' analytics.
        viewModel.onEvent(LorvoTixBannerDisplayedEvent)
    }

    /**
     * An empty list shows the dish-search panel when the handler allows it for this result,
     * otherwise the generic empty screen; a non-empty list fades the RecyclerView in.
     */
    private fun updateResults(viewState: SerpResult) {
        if (viewState.displayRestaurants.isEmpty()) {
            if (cyleRexFeatureHandler.shouldShowCyleRex(viewState.cyleRexActivated)) {
                showNoDishResults(
                    viewState.searchQuery?.title,
                    viewState.cyleRexQuery,
                )
            } else {
                showEmptyLayout()
                showNoResults()
            }
        } else {
            val transition = TransitionSet()
                .addTransition(Fade().addTarget(binding.recyclerSerp))
                .setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
            // The transition is rooted at the fragment's own view, so the visibility changes made
            // just after are animated.
            TransitionManager.beginDelayedTransition(view as ViewGroup, transition)
            showRecyclerView()
        }
    }

    /**
     * The adapter is read back from the RecyclerView, which must already have been set up.
     */
    private fun showLoadingState() {
        (binding.recyclerSerp.adapter as RestaurantListAdapter).showLoadingPlaceholders()
        binding.swipeRefresh.visibility = VISIBLE
        binding.emptyState.visibility = GONE
        binding.errorState.root.visibility = GONE
    }

    /**
     * Each of these three helpers makes exactly one of the list, the empty state or the error
     * panel visible.
     */
    private fun showRecyclerView() {
        binding.swipeRefresh.visibility = VISIBLE
        binding.emptyState.visibility = GONE
        binding.errorState.root.visibility = GONE
    }

    private fun showEmptyLayout() {
        binding.swipeRefresh.visibility = GONE
        binding.emptyState.visibility = VISIBLE
        binding.errorState.root.visibility = GONE
    }

    /**
     * Fills the empty state that showEmptyLayout has already made visible.
     */
    private fun showNoResults() {
        binding.emptyImage.apply {
            setImageResource(DesignR.drawable.restaurant_illustration)
            visibility = VISIBLE
        }

        binding.emptyText.setText(R.string.no_restaurants_found_label)
    }

    /**
     * The same grid_0 spacing goes on top and bottom, with none at the sides; the decoration is
     * added once for each view, since setupRecyclerView runs once per onViewCreated.
     */
    private fun configureSpacing() {
        val spacing = binding.recyclerSerp.resources.getDimension(DesignR.dimen.grid_0).toInt()
        binding.recyclerSerp.setPadding(
            0,
            spacing,
            0,
            spacing,
        )
        binding.recyclerSerp.addItemDecoration(itemDecoration)
    }

    /**
     * The toolbar title is captured first so that back links can name it. SERVER errors with an
     * unprocessable status show the allergen panel, NETWORK errors show the dish-search network
     * panel when the handler enables it for this activity, and every other case, null included,
     * fills the generic empty state.
     */
    private fun handleError(data: Result2<SerpResult>) {
        val currentTitle = (activity as? AppCompatActivity)?.supportActionBar?.title

        when (data.errorType) {
            ErrorType.SERVER -> {
                if (cyleRexFeatureHandler.isHttpUnprocessable(data.errorCode)) {
                    showAllergenMessage(currentTitle)
                } else {
                    showServerError()
                }
            }
            ErrorType.NETWORK -> {
                if (cyleRexFeatureHandler.isCyleRexEnabledFor(activity as SearchResultsActivity)) {
                    showNetworkError(currentTitle)
                } else {
                    showConnectionError()
                }
            }
            ErrorType.UNKNOWN -> showUnknownError()
            null -> showUnknownError()
        }
    }

    private fun showConnectionError() {
        binding.emptyImage.apply {
            setImageResource(DesignR.drawable.icon_connection_error)
            visibility = VISIBLE
        }
        binding.emptyText.setText(R.string.error_connection_message)
    }

    private fun showServerError() {
        binding.emptyImage.apply {
            setImageResource(DesignR.drawable.restaurant_illustration)
            visibility = VISIBLE
        }
        binding.emptyText.setText(R.string.error_server_message)
    }

    /**
     * The unknown-error screen hides the image and shows only text.
     */
    private fun showUnknownError() {
        binding.emptyImage.apply {
            visibility = GONE
        }
        binding.emptyText.setText(R.string.error_unknown_message)
    }

    /**
     * Hides the empty state that the ERROR branch showed just before and replaces it with the
     * error panel.
     */
    private fun showAllergenMessage(currentTitle: CharSequence?) {
        binding.swipeRefresh.visibility = GONE
        binding.emptyState.visibility = GONE
        binding.errorState.root.visibility = VISIBLE
        binding.errorState.title.text = allergenSearchNotSupportedLabel
        binding.errorState.message.visibility = VISIBLE
        binding.errorState.message.text = allergenSearchSuggestionLabel

        setupBackLink(currentTitle)
    }

    /**
     * The dish query is formatted into the title and the panel's secondary message is hidden.
     */
    private fun showNoDishResults(currentTitle: CharSequence?, dishQuery: String) {
        binding.swipeRefresh.visibility = GONE
        binding.emptyState.visibility = GONE
        binding.errorState.root.visibility = VISIBLE
        binding.errorState.title.text = String.format(noResultsForCyleRexLabel, dishQuery)
        binding.errorState.message.visibility = GONE

        setupBackLink(currentTitle)
    }

    private fun showNetworkError(currentTitle: CharSequence?) {
        binding.swipeRefresh.visibility = GONE
        binding.emptyState.visibility = GONE
        binding.errorState.root.visibility = VISIBLE
        binding.errorState.title.text = networkErrorForCyleRexLabel
        binding.errorState.message.visibility = VISIBLE
        binding.errorState.message.text = networkErrorSuggestionLabel

        setupBackLink(currentTitle)
    }

    /**
     * Tapping the link clears the dish query with an empty string marked as USER_INPUT, then
     * navigates back; the link text formats the captured toolbar title into its label.
     */
    private fun setupBackLink(currentTitle: CharSequence?) {
        binding.errorState.apply {
            link.setOnClickListener {
                viewModel.onEvent(CyleRexQueryChangedEvent("", CyleRexQuerySource.USER_INPUT))
                (activity as SearchResultsActivity).onBackPressed()
            }
            link.text = String.format(viewAllResultsLabel, currentTitle)
        }
    }

    /**
     * Resolved again on every read and needs an attached context.
     */
    private val containerColor: Int
        get() = resolveColor(
            requireContext(),
            JetStyleR.attr.jetContainerDefault,
        )

    /**
     * Exhaustive over SortingType, so adding a sorting type fails compilation until it has a label
     * here.
     */
    private fun getSortLabel(sort: SortingType): String = when (sort) {
        SortingType.BEST_MATCH -> bestMatchTitle
        SortingType.RATING -> ratingTitle
        SortingType.DELIVERY_FEE -> deliveryFeeTitle
        SortingType.MIN_ORDER -> minOrderTitle
        SortingType.NEAREST -> distanceTitle
    }

    /**
     * A null filtersResult yields no global filters and both special-offer flags false.
     */
    private fun bindRestaurants(
        viewState: SerpResult,
        filtersResult: FiltersResult?,
        animate: Boolean,
    ) {
        (binding.recyclerSerp.adapter as RestaurantListAdapter).submitRestaurants(
            viewState.displayRestaurants,
            RestaurantCardFilters(
                cyleRexQuery = viewState.cyleRexQuery,
                filterByNameQuery = viewState.filterByNameQuery,
                selectedCuisineFiltersNames = viewState.selectedCuisineFilters,
                selectedGlobalFilters = filtersResult?.globalFilters ?: emptySet(),
                specialOffersFilterIsCurrentlySelected = hasDiscountsSelected(filtersResult),
                specialOffersFilterHasBeenUsed = hasActiveFilter(filtersResult),
            ),
            animate,
            requireContext(),
        )
    }

    /**
     * Comparing with true turns a null result or null filter set into false.
     */
    private fun hasDiscountsSelected(filtersResult: FiltersResult?): Boolean {
        return filtersResult?.globalFilters?.contains(RestaurantFilter.WITH_DISCOUNTS) == true
    }

    /**
     * Null-safe in the same way: a missing filters result counts as the filter never having been
     * used.
     */
    private fun hasActiveFilter(filtersResult: FiltersResult?): Boolean {
        return (filtersResult?.hasWithDiscountsFilterBeenUsed) == true
    }

    companion object {
        /**
         * Takes no arguments; all state arrives through injection and the shared view model.
         */
        fun newInstance() = SearchResultListFragment()
    }
}
