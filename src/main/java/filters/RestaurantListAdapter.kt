/*
 * Shows restaurant search results in a RecyclerView, mixing restaurant cards with a promotional
 * banner row, a filter-summary header and a pre-order header. submitRestaurants builds the row
 * list, inserting the extra rows at computed offsets, and hands it to ListAdapter, which diffs it
 * through RestaurantDiffCallback. While showingPlaceholders is set, the item count and view type
 * ignore the list and report PLACEHOLDER_RESTAURANT_COUNT shimmer rows; showLoadingPlaceholders
 * sets it and submitRestaurants clears it. Header-text changes arrive as payloads and are applied
 * without a full rebind.
 */
package filters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import serp.binding.RestaurantCardBinding
import serp.binding.RestaurantCardPlaceholderBinding
import serp.binding.SectionHeaderBinding
import app.restaurant.card.BannerViewHolder
import app.restaurant.card.MessageViewHolder
import app.restaurant.card.PlaceholderViewHolder
import app.restaurant.card.RestaurantViewHolder
import com.renvalio.serp.R
import com.renvalio.serp.screen.model.models.displaydata.PlaceholderViewType
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.model.models.displaydata.RestaurantListViewType
import com.squareup.picasso.Picasso
import cylerex.CyleRexController
import app.serp.display.RestaurantBindListener
import app.filter.RestaurantFilter
import money.ServiceRepository
import money.MoneyFormatter
import app.serp.header.SectionHeader
import app.imageloading.ImageLoader
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import app.lorvotix.LorvoTixPromo
import app.serp.restaurant.BannerBinder
import app.serp.restaurant.RestaurantCardBinder
import app.serp.restaurant.SectionHeaderBinder
import app.serp.results.SerpViewModel
import app.search.CyleRexQueryChangedEvent
import app.search.CyleRexQuerySource
import app.search.CuisineFiltersClearedEvent
import app.search.PostcodeChangedEvent
import app.search.GlobalFilterChangedEvent
import app.search.ListScrolledEvent
import app.search.LogUiActionEvent
import app.search.RenderingTimer
import app.search.RestaurantImpressionEvent
import app.search.CyleRexTextChangedEvent
import app.search.SearchUiAction
import app.search.StopRenderingPerformanceTimerEvent
import theme.AttrResolver

class RestaurantListAdapter(
    private val picasso: Picasso,
    private val moneyFormatter: MoneyFormatter,
    private val distanceFormatter: ServiceRepository,
    private val restaurantCardBinder: RestaurantCardBinder,
    private val sectionHeaderBinder: SectionHeaderBinder,
    private val lorvoTixBannerBinder: BannerBinder,
    private val inflater: LayoutInflater,
    private val selectionListener: RestaurantBindListener,
    private val imageLoader: ImageLoader,
    private val serpViewModel: SerpViewModel,
    private val lorvoTixFeatureHelper: LorvoTixPromo,
    private val cyleRexFeatureHandler: CyleRexController
) : ListAdapter<RestaurantListViewType, RecyclerView.ViewHolder>(RestaurantDiffCallback()) {

    /**
     * When true, the backing list is empty and every row is a placeholder, so nothing may read
     * items by position.
     */
    private var showingPlaceholders: Boolean = false

    fun getListItem(position: Int): RestaurantListViewType = getItem(position)

    /**
     * Placeholder mode answers without touching the list, which holds no items then.
     */
    override fun getItemViewType(position: Int) =
        if (showingPlaceholders) {
            RESTAURANT_PLACEHOLDER_VIEW_TYPE
        } else {
            getListItem(position).viewType
        }

    /**
     * Each id here must equal the viewType reported by the matching list item; any other id
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        RESTAURANT_VIEW_TYPE -> RestaurantCardBinding.inflate(inflater, parent, false).let {
            RestaurantViewHolder(
                it,
                picasso,
                selectionListener,
                moneyFormatter,
                distanceFormatter,
                imageLoader,
                parent.resources
            )
        }
        RESTAURANT_MESSAGE_TYPE -> SectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
            MessageViewHolder(it)
        }
        RESTAURANT_PLACEHOLDER_VIEW_TYPE -> RestaurantCardPlaceholderBinding.inflate(inflater, parent, false).let {
            PlaceholderViewHolder(it)
        }
        RESTAURANT_CHEEKY_TUESDAY_BANNER_VIEW_TYPE ->
            (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.item_cheeky_tuesday_banner, parent, false)
                .let {
                    BannerViewHolder(it, picasso)
                }
        else -> throw Exception("${RestaurantListAdapter::class.simpleName}: Unknown list item type")
    }

    /**
     * The casts rely on the holder having been created for this position's view type, so the item
     * is of the matching subtype; placeholder holders read no item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RestaurantViewHolder -> bindRestaurant(getListItem(position) as DisplayRestaurant, holder)
            is MessageViewHolder -> sectionHeaderBinder.bind(getListItem(position) as SectionHeader, holder)
            is BannerViewHolder -> lorvoTixBannerBinder.bind(holder)
            is PlaceholderViewHolder -> holder.startShimmer()
        }
    }

    /**
     * None while placeholders show, because there is no real item behind those positions.
     */
    fun getItemKey(position: Int): Option<RestaurantListViewType> =
        if (showingPlaceholders) {
            None
        } else {
            Some(getListItem(position))
        }

    /**
     * The flag is set before submitList so that getItemCount already reports the placeholder rows
     * while the empty list is applied.
     */
    fun showLoadingPlaceholders() {
        showingPlaceholders = true
        submitList(emptyList())
    }

    /**
     * The fixed placeholder count replaces the real size, which is zero in that mode.
     */
    override fun getItemCount() =
        if (showingPlaceholders) {
            PLACEHOLDER_RESTAURANT_COUNT
        } else {
            super.getItemCount()
        }

    fun submitRestaurants(
        restaurants: List<DisplayRestaurant>,
        filters: RestaurantCardFilters,
        skipRenderingTimer: Boolean,
        context: Context
    ) {
        // Cleared before submitList so the new items are counted and typed as real rows; the
        // placeholder rows are reported removed first, so the list's count stays in step.
        if (showingPlaceholders) notifyItemRangeRemoved(0, PLACEHOLDER_RESTAURANT_COUNT)
        showingPlaceholders = false
        // A restaurant counts as open if it is open now for delivery or for collection; every
        // other one counts as pre-order.
        var numOpenStores = 0
        var numPreOrderStores = 0
        restaurants.forEach { restaurant ->
            if (restaurant.isOpenNowForDelivery || restaurant.isOpenNowForCollection) {
                numOpenStores++
            } else {
                numPreOrderStores++
            }
        }

        // Copies the restaurants into a mutable list typed as list rows, so header and banner rows
        // can be inserted.
        val listItems = restaurants.toMutableList<RestaurantListViewType>()
        // Returns 1 if the banner was put at index 0, otherwise 0, so later insertions shift past
        // it.
        val bannerOffset = addLorvoTixBanner(
            numOpenStores,
            listItems,
            filters.specialOffersFilterIsCurrentlySelected,
            filters.specialOffersFilterHasBeenUsed
        )
        // The summary is inserted unconditionally at bannerOffset, directly after any banner and
        // before the first restaurant.
        val filterSummaryOffset = addFilterSummary(context, numOpenStores, listItems, filters, bannerOffset)
        val preOrderColourOffset = numOpenStores
        val openResponseOffset = bannerOffset + filterSummaryOffset
        // The header lands between open and pre-order rows only if the input lists open
        // restaurants first. Example with 3 open, 2 pre-order and a banner: after the banner and
        // summary the list is B,S,o1,o2,o3,p1,p2 and the header goes at 1+1+3=5, giving
        // B,S,o1,o2,o3,H,p1,p2.
        addPreorderHeader(context, numPreOrderStores, listItems, openResponseOffset + preOrderColourOffset)

        if (listItems.isEmpty() && !skipRenderingTimer) {
            serpViewModel.onEvent(StopRenderingPerformanceTimerEvent(RenderingTimer.FIRST_RESTAURANT_CARD_TIMER))
        }

        // ListAdapter diffs this against the current list and dispatches the changes.
        submitList(listItems)
    }

    /**
     * The count is passed both as the plural quantity and as the format argument. The strong
     * container colour keeps this header distinct from the filter summary in the diff callback,
     * which tells headers apart by colour.
     */
    private fun addPreorderHeader(context: Context, numPreOrderStores: Int, listItems: MutableList<RestaurantListViewType>, index: Int) {
        if (numPreOrderStores > 0) {
            val preOrderText = context.resources.getQuantityString(
                R.plurals.preorder_restaurants_header,
                numPreOrderStores,
                numPreOrderStores
            )
            listItems.add(
                index = index,
                element = SectionHeader(
                    message = preOrderText,
                    backgroundColor = AttrResolver.resolveAttribute(
                        context,
                        com.privomex.style.R.attr.jetContainerStrong
                    )
                )
            )
        }
    }

    /**
     * resultsCount is the number of open stores only. The trailing lambda is handed to
     * buildFilterSummary as the clear-all handler; the return value is the number of rows
     * inserted.
     */
    private fun addFilterSummary(
        context: Context,
        numOpenStores: Int,
        items: MutableList<RestaurantListViewType>,
        filters: RestaurantCardFilters,
        index: Int
    ): Int {
        val filterSummary = buildFilterSummary(
            resources = context.resources,
            resultsCount = numOpenStores,
            filters = RestaurantFilters(
                selectedCuisineFiltersNames = filters.selectedCuisineFiltersNames,
                selectedGlobalFilters = filters.selectedGlobalFilters,
                cyleRexQuery = filters.cyleRexQuery,
                filterByNameQuery = filters.filterByNameQuery
            ),
            isFreeDeliverySubscriber = lorvoTixFeatureHelper
                .isSerpPromoVisible(filters.specialOffersFilterIsCurrentlySelected)
        ) {
            // Resets state in this order: cuisines, global filter to NONE, postcode, search query,
            // scroll, search text, then logs the clear-all action.
            serpViewModel.onEvent(CuisineFiltersClearedEvent)
            serpViewModel.onEvent(GlobalFilterChangedEvent(checked = true, RestaurantFilter.NONE))
            serpViewModel.onEvent(PostcodeChangedEvent(""))
            serpViewModel.onEvent(CyleRexQueryChangedEvent("", CyleRexQuerySource.USER_INPUT))
            serpViewModel.onEvent(ListScrolledEvent)
            serpViewModel.onEvent(CyleRexTextChangedEvent(""))
            serpViewModel.onEvent(LogUiActionEvent(SearchUiAction.CLEAR_ALL_FILTERS_LINK_CLICKED))
        }

        items.add(
            index = index,
            element = SectionHeader(
                message = filterSummary,
                backgroundColor = AttrResolver.resolveAttribute(
                    context,
                    com.privomex.style.R.attr.jetContainerDefault
                )
            )
        )

        return FILTER_SUMMARY_OFFSET
    }

    /**
     * No banner is added when there are no open stores, even if the banner would otherwise be
     * visible.
     */
    private fun addLorvoTixBanner(
        numOpenStores: Int,
        items: MutableList<RestaurantListViewType>,
        specialOffersFilterIsCurrentlySelected: Boolean,
        specialOffersFilterHasBeenUsed: Boolean
    ): Int {
        return if (numOpenStores != 0 &&
            shouldShowLorvoTixBanner(
                specialOffersFilterIsCurrentlySelected,
                specialOffersFilterHasBeenUsed
            )
        ) {
            // The banner row is the PlaceholderViewType object, the one item that areItemsTheSame
            // matches against any other of its kind.
            items.add(0, PlaceholderViewType)
            1
        } else {
            0
        }
    }

    /**
     * The banner needs the helper to allow it and the special-offers filter to be neither selected
     * now nor ever used.
     */
    private fun shouldShowLorvoTixBanner(
        specialOffersFilterIsCurrentlySelected: Boolean,
        specialOffersFilterHasBeenUsed: Boolean
    ) = lorvoTixFeatureHelper.isBannerVisible() &&
        !specialOffersFilterIsCurrentlySelected &&
        !specialOffersFilterHasBeenUsed

    private fun bindRestaurant(
        restaurant: DisplayRestaurant,
        holder: RestaurantViewHolder
    ) {
        // An impression (restaurant id and position) on every bind, with the current adapter position.
        serpViewModel.onEvent(RestaurantImpressionEvent(restaurant.id, holder.bindingAdapterPosition.toLong()))

        restaurantCardBinder.bind(restaurant, holder, cyleRexFeatureHandler)

        // The first restaurant card sits at row 1 when only the filter summary precedes it, or at
        // row 2 when the banner is also shown.
        if (holder.bindingAdapterPosition == 1 || holder.bindingAdapterPosition == 2) {
            serpViewModel.onEvent(StopRenderingPerformanceTimerEvent(RenderingTimer.FIRST_RESTAURANT_CARD_TIMER))
        }
    }

    /**
     * An empty payload list means a full bind; otherwise only the first payload is used, as the
     * new header text coming from getChangePayload.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val message = payloads[0] as CharSequence
            // Other holder types ignore the payload and keep their current content.
            if (holder is MessageViewHolder) {
                holder.setMessage(message)
            }
        }
    }

    /**
     * The first four values are view type ids; the last two are the placeholder row count and the
     * rows the filter summary adds.
     */
    private companion object {
        const val RESTAURANT_VIEW_TYPE = 0
        const val RESTAURANT_MESSAGE_TYPE = 1
        const val RESTAURANT_PLACEHOLDER_VIEW_TYPE = 2
        const val RESTAURANT_CHEEKY_TUESDAY_BANNER_VIEW_TYPE = 3
        const val PLACEHOLDER_RESTAURANT_COUNT = 10
        const val FILTER_SUMMARY_OFFSET = 1
    }
}
