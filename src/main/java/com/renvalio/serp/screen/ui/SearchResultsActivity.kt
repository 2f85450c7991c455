package com.renvalio.serp.screen.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.checkout.di4.GlobalHomeDispatcher
import app.checkout.di4.RestaurantDispatcher2
import app.checkout.di4.SecondaryDispatcher
import app.dagger.order.FeatureFlagChecker
import app.deeplink4.SearchIntentParser
import app.di4.SearchComponent
import app.di4.SerpComponent
import app.di5.AppComponent
import app.features2.DataConsentFeature
import app.features2.HomeGoToSerpFeature
import app.imageloading.ImageLoader
import app.search.BravaNiaSetupRequestedEvent
import app.search.DeeplinkSearchEvent
import app.search.RenderingTimer
import app.search.SearchQueryChangedEvent
import app.search.StartPerformanceTimersEvent
import app.search.input.MenuItemHandler
import app.search.input.SearchActivityInputContext
import app.search.input.SearchInputBindings
import app.serp.cuisines.CuisinesAdapter
import app.serp.cuisines.CuisinesFiltersScreenOpener
import app.serp.render.SearchActivityRenderContext
import app.serp.render.SearchScreenRenderer
import app.serp.results.SerpViewModel
import app.serp.results.SerpViewModelFactory
import com.renvalio.navigation.ui.MainNavigationController
import com.renvalio.serp.R
import cylerex.CyleRexController
import cylerex.CyleRexOverlayHandler
import featureflags2.ZalleFenFinderFlag
import gdprconsent.GdprDelegate
import gdprconsent.MainActivityGdprDelegate
import searchresults.SearchActivityUiState
import searchresults.SearchResultsViewHolder
import searchresults.SerpFragmentHost
import searchresults.observeNavigation
import searchresults.setUpToolbar
import utils.MenuItemMeasurer

/**
 * Search results screen (dispatcher://serp): builds the SERP graph, titles the toolbar from the
 * link, hosts the results list and starts the search the link describes.
 */
class SearchResultsActivity : AppCompatActivity(), MenuChangerCallback, CuisinesFiltersScreenOpener {

    lateinit var activityComponent: SearchComponent

    lateinit var viewModelFactory: SerpViewModelFactory
    lateinit var mainActivityGdprDelegate: MainActivityGdprDelegate
    lateinit var secondaryDispatcher: SecondaryDispatcher
    lateinit var restaurantDispatcher: RestaurantDispatcher2
    lateinit var globalHomeDispatcher: GlobalHomeDispatcher
    lateinit var featureFlagManager: FeatureFlagChecker
    lateinit var imageLoader: ImageLoader
    lateinit var menuItemMeasurer: MenuItemMeasurer
    lateinit var cyleRexController: CyleRexController
    lateinit var cyleRexOverlayHandler: CyleRexOverlayHandler
    lateinit var zalleFenFinderFlag: ZalleFenFinderFlag
    lateinit var homeGoToSerpFeature: HomeGoToSerpFeature
    lateinit var dataConsentFeature: DataConsentFeature
    lateinit var gdprDelegate: GdprDelegate
    lateinit var mainNavigationController: MainNavigationController

    /** Holds the results list and opens the filters overlays over it. */
    lateinit var serpFragmentHost: SerpFragmentHost

    /** True while the search field over the results is open. */
    var isSearchExpanded: Boolean = false
        private set

    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[SerpViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        activityComponent = SerpComponent.provideSerpComponentBuilder()
            .appComponent(AppComponent.get()).activity(this).build()
        activityComponent.injectSearchResults(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_serp)
        setUpToolbar(SearchResultsViewHolder(findViewById(R.id.serp_main)), this)
        observeNavigation(viewModel, this, featureFlagManager, restaurantDispatcher)
        // The render timers run from here until the list and the cuisines carousel show their first cards.
        viewModel.onEvent(StartPerformanceTimersEvent(RenderingTimer.values().toList()))
        val query = SearchIntentParser.parse(intent)
        // The screen load only records the query (and starts a link's dish search), after which the
        // same query counts as no new search: a link without a dish starts its search instead.
        viewModel.onEvent(if (query.dishQuery != null) DeeplinkSearchEvent(query) else SearchQueryChangedEvent(query))
        serpFragmentHost = SerpFragmentHost(supportFragmentManager, zalleFenFinderFlag)
        // This layout has no side refine container, so filters open as an overlay from Refine.
        serpFragmentHost.initFragments(savedInstanceState, false)
        // The search field's listeners and the renders of the view model's results share one view
        // holder and one field state; the cuisines carousel's "see more" opens the cuisine filters.
        val viewHolder = SearchResultsViewHolder(findViewById(R.id.serp_main))
        val uiState = SearchActivityUiState(ignoreSearchOverlayFocusChange = false, skipInitialSearchOverlayQueryTextChange = true)
        viewHolder.cuisinesCarousel?.adapter = CuisinesAdapter(this, viewModel, imageLoader)
        SearchInputBindings.attach(
            SearchActivityInputContext(viewHolder, viewModel, this, uiState, serpFragmentHost, cyleRexController, globalHomeDispatcher)
        )
        SearchScreenRenderer.render(
            SearchActivityRenderContext(
                viewHolder, viewModel, this, serpFragmentHost, uiState, cyleRexController, cyleRexOverlayHandler,
                resources, menuItemMeasurer, zalleFenFinderFlag
            )
        )
    }

    // A search started over the results (SINGLE_TOP|CLEAR_TOP) arrives here: its title and query replace the shown ones.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val query = SearchIntentParser.parse(intent)
        supportActionBar?.title = query.title
        viewModel.onEvent(SearchQueryChangedEvent(query))
    }

    // Each time the results show (again after a menu), the basket button asks for the basket held at
    // one of the listed restaurants (the view model skips it while the active-basket finder is on).
    override fun onResume() {
        super.onResume()
        viewModel.onEvent(BravaNiaSetupRequestedEvent)
    }

    override fun onCuisinesFilterClicked() = serpFragmentHost.showRefineFragmentOverlay()

    /** Whether the link narrowed the results by a restaurant name. */
    fun hasSearchQuery(): Boolean = !SearchIntentParser.parse(intent).preFilter.isNullOrEmpty()

    // The list fragment shows and hides this menu's groups and items as its results allow.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_serp, menu)
        return super.onCreateOptionsMenu(menu)
    }

    // Called once the results allow refining: shows the Refine item (the reset item is the filters overlay's).
    override fun changeMenu(menu: Menu) {
        menu.findItem(R.id.menu_refine).isVisible = true
    }

    // Up, Refine (the filters overlay) and Filter by name go through the screen's menu handler.
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        MenuItemHandler.handleMenuItem(item, SearchResultsViewHolder(findViewById(R.id.serp_main)), viewModel, this, serpFragmentHost) ||
            super.onOptionsItemSelected(item)
}
