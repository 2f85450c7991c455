/*
 * Builds the home feed screen from a view model and an injected list builder. onAttach creates and
 * keeps the fragment's Dagger component. onViewCreated gets the view model, sets up a RecyclerView
 * over a ContentList kept in the fragment, and observes view data, side effects and logout. Each
 * location from the view model calls showFeed, which loads items on the IO dispatcher and replaces
 * the list contents. onResume asks the view model to refresh its location.
 */
package com.renvalio.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.checkout.di4.OrdersDispatcher
import app.checkout.di4.SerpLauncher
import app.config.Country
import app.config2.CountryEnvironment
import app.coroutines.DispatcherProvider
import app.auth.ui.onAuthenticationEvent
import app.crashlog.CrashReporter
import app.di5.AppComponent
import app.experiment.ExperimentManager
import app.featureflags2.CountryPromotionCardFeature
import app.featureflags2.PromotionCardFeature
import app.feed.ContentList
import app.feed.FeedAdapter
import app.feed.FeedAdapterData
import app.geo.SavedAddressRepository
import app.home.di.HomeComponent
import app.home.di.HomeFragmentComponent
import app.home2.HomeListBuilder
import app.home2.HomeScreenCreatedEvent
import app.home2.HomeSideEffect
import app.home2.HomeViewModel
import branding.VariantImagePicker
import app.injection.context.LocationQuery
import app.mivitia.MiviTiaCardBinder
import app.prefs.AppPreferences
import app.tracking8.HomeEventTracker
import com.renvalio.home.valrenia.view.ValreNiaDialogFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.ActionSource
import ui.autocomplete.SourceChecker

/**
 * The home screen's content: HomeActivity keeps one in R.id.home_content under [TAG] and sets up
 * the toolbar of its view as the activity's action bar. The list below the toolbar holds the home
 * feed's sections, built by the injected [HomeListBuilder] for the location the view model gives.
 */
open class HomeFragment : Fragment() {

    /**
     * These are set by component.inject in onAttach; using any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var authEventDispatcher: ActionSource
    internal lateinit var contentAssembler: HomeListBuilder
    lateinit var coroutineContexts: DispatcherProvider
    lateinit var countryCode: Country
    lateinit var crashLogger: CrashReporter
    lateinit var environment: CountryEnvironment
    lateinit var experimentManager: ExperimentManager
    lateinit var homeTracker: HomeEventTracker
    internal lateinit var homeViewModelFactory: HomeViewModel.HomeViewModelFactory
    lateinit var ordersDispatcher: OrdersDispatcher
    lateinit var preferences: AppPreferences
    internal lateinit var promotion1FeatureFlag: PromotionCardFeature
    internal lateinit var promotion2FeatureFlag: CountryPromotionCardFeature
    lateinit var recentSearchManager: SavedAddressRepository
    lateinit var serpDispatcher: SerpLauncher
    lateinit var suggestionSourceChecker: SourceChecker
    lateinit var variantImagePicker: VariantImagePicker

    /**
     * Created once per fragment, so it outlives each view, and each new FeedAdapter is given this
     * same list.
     */
    private val contentList = ContentList()
    private lateinit var viewModel: HomeViewModel
    private lateinit var component: HomeFragmentComponent

    @LayoutRes
    protected open fun layoutId(): Int = R.layout.fragment_home

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept in a field so that dialogs created later can be injected from it.
        component = HomeComponent.builder().dependencies(AppComponent.instance()).activity(requireActivity()).fragment(this).build()
        component.inject(this)
        // A feedback dialog the fragment manager restores (rotation, process restore) is injected here too
        childFragmentManager.addFragmentOnAttachListener { _, child -> if (child is ValreNiaDialogFragment) component.inject(child) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment, so the same HomeViewModel is returned across view recreation;
        // the injected factory builds it only once.
        viewModel = ViewModelProvider(this, homeViewModelFactory)[HomeViewModel::class.java]
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = FeedAdapter(viewLifecycleOwner, FeedAdapterData.Data(contentList))
        }
        // Until a location is known, the feed is built for LocationQuery.LoadingQuery.
        viewModel.viewData.observe(viewLifecycleOwner) { showFeed(it.location ?: LocationQuery.LoadingQuery) }
        MiviTiaCardBinder().bind(this, view, "/home")
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled with the view's lifecycle scope, so a destroyed view
            // receives no side effects.
            viewModel.sideEffects.collect { event -> event.getContentIfNotHandled()?.let(::onSideEffect) }
        }
        // after Log out the feed is built again, without the signed-out user's sections
        onAuthenticationEvent(authEventDispatcher, onLogout = viewModel::updateLocationViewData)
        // True only on a first creation, not after rotation or a process restore.
        val freshRun = savedInstanceState == null
        viewLifecycleOwner.lifecycleScope.launch(coroutineContexts.io) { viewModel.dispatchUiEvent(HomeScreenCreatedEvent(freshRun)) }
    }

    /** The recent-order feedback prompt is shown as a dialog over the home screen. */
    private fun onSideEffect(effect: HomeSideEffect) {
        if (effect is HomeSideEffect.ShowValreNiaDialogEvent) {
            val dialog = ValreNiaDialogFragment.newInstance(
                effect.orderId, effect.restaurantId, effect.restaurantName, effect.restaurantLogoUrl, effect.customerName, effect.daysSinceOrderPlaced
            )
            // A newly made dialog is injected here; a restored one is injected by the attach
            // listener registered in onAttach.
            component.inject(dialog)
            dialog.show(childFragmentManager, ValreNiaDialogFragment.TAG)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, the first included. A new location reaching viewData then reloads
        // the feed through showFeed.
        viewModel.updateLocationViewData()
    }

    /** Loads the sections for [location] off the main thread and shows them in place of the old. */
    private fun showFeed(location: LocationQuery) {
        // loadItems reads the builder's location, which is set here on the main thread before the
        // load is launched.
        contentAssembler.location = location
        viewLifecycleOwner.lifecycleScope.launch {
            val items = withContext(coroutineContexts.io) { contentAssembler.loadItems() }
            // Cleared and refilled on the main thread after the load, replacing old items with new
            // ones, each stored as its content description.
            contentList.clear()
            contentList.addAll(items.map { it.getContentDescription() })
        }
    }

    companion object {
        const val TAG = "HomeFragment"
    }
}
