/*
 * Stamp-card list screen built on BaseContentCardListFragment, which drives the lifecycle and
 * calls the overrides here. The fragment supplies its view model, the injected update handler, a
 * StampCardAdapter, and layouts for the empty, login and loading states, together with span and
 * top-spacing rules for four specific view types. injectComponent fills the lateinit fields, so it
 * must run before any override that reads them. Once the base recycler setup finishes, a separate
 * grid of loading placeholders is configured, and onViewCreated picks the login illustration by
 * country.
 */
package com.renvalio.offers.ui.stamps

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.basket.model2.StampCardAdapter
import content.cards.ContentCardsViewModel
import content.cards.StampsPlaceholderAdapter
import com.braze.ui.contentcards.adapters.ContentCardAdapter
import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler
import com.renvalio.app.design.R as DesignR
import com.renvalio.offers.R
import app.offers.OffersComponent2 as OffersComponent
import com.renvalio.offers.scaffold.BaseContentCardListFragment
import com.squareup.picasso.Picasso
import app.config.Country
import app.spacing.SpacingItemDecoration
import app.spacing.createGridLayoutManager
import app.tellenia.AnalyticsEventHandler
import offers.cards.ContentCardBinder
import offers.cards.ContentCardViewHolderFactory
import javax.inject.Inject

class TelleNiaFragment : BaseContentCardListFragment() {

    override val accountOffersPath = "/account/tellenia"

    /**
     * Declared as the base type the base fragment expects, but the instance is
     * AnalyticsEventHandler.
     */
    private val viewModel: ContentCardsViewModel by viewModels<AnalyticsEventHandler> { viewModelFactory }

    /**
     * Returns the same lazily created instance that createContentCardAdapter hands to
     * StampCardAdapter, so the base fragment and the adapter share one view model.
     */
    override fun provideViewModel() = viewModel

    /**
     * These fields are set only by component.inject in injectComponent; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var telleNiaUpdateHandler: TelleNiaUpdateHandler

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var countryCode: Country

    @Inject
    lateinit var viewHolderFactory: ContentCardViewHolderFactory

    @Inject
    lateinit var viewHolderBinder: ContentCardBinder

    override val emptyLayoutId: Int = R.layout.item_no_stamp_cards_header

    override val loginLayoutId: Int = R.layout.stamps_login_view

    override val loadingLayoutId: Int = R.layout.stamps_loading_view

    // These view types take the full span count
    override val spanSizeProvider: (Int, Int) -> Int? = { viewType: Int, spanCount: Int ->
        when (viewType) {
            // For example, with a span count of 2, an item of type 5001 takes both spans and sits
            // alone on its row; for any other view type, null is returned and no span size is
            // given here.
            5001,
            5003,
            5004,
            5005 -> spanCount
            else -> null
        }
    }

    // Extra top spacing for the given view types
    override fun getDecorationCallback(): (Int, SpacingItemDecoration.ItemPositionInfo, Rect) -> Unit = {
            viewType: Int, positionInfo: SpacingItemDecoration.ItemPositionInfo, outRect: Rect ->
        when (viewType) {
            5001 -> {
                // The first 5001 item, in row 0, gets grid_40 above it; a 5001 item in any later
                // row gets the smaller grid_24.
                val topSpacingResId = when (positionInfo.row) {
                    0 -> DesignR.dimen.grid_40
                    else -> DesignR.dimen.grid_24
                }
                outRect.top = resources.getDimensionPixelOffset(topSpacingResId)
            }
            // View types with no branch here leave outRect untouched.
            5003 -> outRect.top = resources.getDimensionPixelOffset(DesignR.dimen.grid_40)
            5004 -> outRect.top =
                    resources.getDimensionPixelOffset(DesignR.dimen.grid_24)
            5005 -> outRect.top =
                    resources.getDimensionPixelOffset(DesignR.dimen.grid_24)
        }
    }

    override fun injectComponent(component: OffersComponent) {
        component.inject(this)
    }

    override fun createContentCardUpdateHandler(): IContentCardsUpdateHandler {
        // Returns the injected instance on every call rather than building a new handler.
        return telleNiaUpdateHandler
    }

    override fun createContentCardAdapter(layoutManager: LinearLayoutManager): ContentCardAdapter {
        return StampCardAdapter(
            requireContext(),
            layoutManager,
            viewModel,
            viewHolderFactory,
            viewHolderBinder
        )
    }

    override fun initializeRecyclerView() {
        super.initializeRecyclerView()
        // The loading placeholder list is a separate RecyclerView inside loadingView, set up after
        // the base fragment's own recycler setup.
        setupPlaceholders()
    }

    private fun setupPlaceholders() {
        val loadingPlaceholderView: RecyclerView =
            loadingView.findViewById(R.id.stamps_loading_placeholders)

        // The column count comes from an integer resource, so it can differ by device
        // configuration.
        val layoutManager = loadingPlaceholderView.createGridLayoutManager(
            resources.getInteger(R.integer.offers_scaffold_recyclerview_column_count)
        )

        loadingPlaceholderView.setOnTouchListener { _, _ ->
            // Swallow touch events to disable touching while loading
            true
        }

        // Fills the loading grid with a fixed number of placeholder cells.
        loadingPlaceholderView.adapter =
            StampsPlaceholderAdapter(LOADING_PLACE_HOLDER_COUNT)
        loadingPlaceholderView.layoutManager = layoutManager
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val loginIllustration: ImageView = loginView.findViewById(R.id.scaffold_login_illustration)
        // UK gets its own illustration; every other country uses the default one.
        val illustrationDrawable = when (countryCode) {
            Country.UK -> DesignR.drawable.offers_stamps_login_illustration_10
            else -> DesignR.drawable.offers_stamps_login_illustration
        }

        loginIllustration.setImageResource(illustrationDrawable)
    }

    companion object {

        /**
         * Number of placeholder cells shown in the loading grid.
         */
        private const val LOADING_PLACE_HOLDER_COUNT = 16
    }
}
