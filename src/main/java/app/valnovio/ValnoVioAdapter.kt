/*
 * Adapts a list of display cuisines for a flexbox-laid RecyclerView. submitCuisines puts a popular
 * header before the leading run of items that have an imageUrl and an others header after that
 * run. It can also put a filters row first before handing the list to ListAdapter diffing. View
 * types are chosen from each item's name, count and imageUrl, and payload binds change only the
 * selection state. View holders report taps back through onCuisineSelected, which forwards a
 * SelectedCuisinesChangedEvent to SerpViewModel.
 */
package app.valnovio

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.cuisine3.CuisineTypeDiffCallback
import app.imageloading.ImageLoader
import app.search.SelectedCuisinesChangedEvent
import app.serp.results.SerpViewModel
import app.serp.viewholders.ValnoVioViewHolder
import app.serp.viewholders.CuisineHeaderViewHolder
import app.serp.viewholders.GlobalFilterViewHolder
import app.serp.viewholders.TopCuisineViewHolder
import com.google.android.flexbox.AlignSelf
import com.google.android.flexbox.FlexboxLayoutManager
import com.renvalio.serp.R
import com.renvalio.serp.cuisinesfilters.ui.RefineFragment
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import com.renvalio.serp.screen.viewmodel.exception.UnknownCuisineTypeException
import featureflags2.SerpFsaFilterFlag

/**
 * Implements CuisineSelectionListener so the cuisine view holders it creates can report selections
 * by adapter position.
 */
internal class ValnoVioAdapter(
    private val serpViewModel: SerpViewModel,
    resources: Resources,
    private val refineFragment: RefineFragment,
    private val filtersEnabled: Boolean,
    private val imageLoader: ImageLoader,
    private val fsaFilterFeature: SerpFsaFilterFlag
) : ListAdapter<DisplayCuisineType, RecyclerView.ViewHolder>(CuisineTypeDiffCallback()), CuisineSelectionListener {

    /**
     * Selecting the item with exactly this name sends an empty cuisine name instead (see
     * onCuisineSelected).
     */
    private val allCuisinesName: String = resources.getString(R.string.refine_cuisine_item_name_all)
    private val popularCuisinesHeader: String = resources.getString(R.string.refine_screen_popular_cuisines_header)
    private val othersCuisinesHeader: String = resources.getString(R.string.refine_screen_others_cuisines_header)
    /**
     * Expressed as a percentage of TOTAL_SPAN; applyFlexLayoutParams turns it into a fraction.
     */
    private val topCuisineFlexBasisPercent: Int = resources.getInteger(R.integer.top_cuisine_item_flex_basis_percent)

    /**
     * Raw list from the last non-empty submitCuisines, without headers or filters row; used only
     * to compute image indexes for top cuisines.
     */
    private var cuisineTypes: List<DisplayCuisineType> = emptyList()

    init {
        // The synthetic rows use ids -4, -3 and -2, so stable ids stay unique only while real
        // cuisine ids differ from these.
        setHasStableIds(true)
    }

    /**
     * getItemViewType recognises this row by the name "filters", which it checks before anything
     * else.
     */
    private fun addFiltersItem(cuisineTypes: List<DisplayCuisineType>) =
        if (filtersEnabled) listOf(DisplayCuisineType(-4, "filters", "filters", 0, false)) + cuisineTypes else cuisineTypes

    /**
     * The header takes over the slot at index and shifts that item and all later ones down by one;
     * its count of 0 makes getItemViewType treat it as a header.
     */
    private fun insertOthersHeader(cuisineTypes: List<DisplayCuisineType>, index: Int) =
        cuisineTypes.slice(0 until index) +
                DisplayCuisineType(-3, othersCuisinesHeader, othersCuisinesHeader, 0, false) +
                cuisineTypes.slice(index until cuisineTypes.size)

    private fun addPopularHeader(cuisineTypes: List<DisplayCuisineType>) =
        listOf(DisplayCuisineType(-2, popularCuisinesHeader, popularCuisinesHeader, 0, false)) + cuisineTypes

    // MARK: Binding methods

    private fun bindCuisineItem(
        holder: ValnoVioViewHolder,
        position: Int,
        item: DisplayCuisineType
    ) {
        with(holder) {
            // The name is looked up again by position in the current list rather than taken from
            // item.
            setName(position.getCuisineName())
            updateSelectedState(item.selected)
            // Regular cuisines fill the whole line: 100 / 100 gives a basis of 1.0.
            applyFlexLayoutParams(TOTAL_SPAN)
        }
    }

    private fun bindHeader(
        holder: CuisineHeaderViewHolder,
        item: DisplayCuisineType
    ) {
        with(holder) {
            setHeaderTitle(item.name)
            applyFlexLayoutParams(TOTAL_SPAN)
        }
    }

    private fun bindTopCuisineItem(
        holder: TopCuisineViewHolder,
        item: DisplayCuisineType
    ) {
        with(holder) {
            setName(item.name)
            updateSelection(item.selected)
            // The index is the item's position in the raw cuisineTypes list, so header and filters
            // rows are not counted.
            item.imageKey?.let { loadImage(it, cuisineTypes.indexOf(item)) }
            applyFlexLayoutParams(topCuisineFlexBasisPercent)
        }
    }

    private fun Int.getCuisineName() = getItem(this).name

    private fun RecyclerView.ViewHolder.applyFlexLayoutParams(flexBasisPercent: Int) {
        (itemView.layoutParams as FlexboxLayoutManager.LayoutParams).apply {
            flexGrow = 0f
            flexShrink = 1f
            // FlexboxLayoutManager wants a fraction, e.g. 50 becomes 0.5.
            this.flexBasisPercent = flexBasisPercent / TOTAL_SPAN.toFloat()
            alignSelf = AlignSelf.FLEX_START
        }
    }

    override fun getItemId(position: Int) = getItem(position).id.toLong()

    /**
     * Checks run in order: the filters name wins, then any item with count 0 is a header (even a
     * real cuisine), then a non-null imageUrl marks a top cuisine.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item.name == "filters" -> FILTERS_TYPE
            item.count == 0 -> HEADER_TYPE
            item.imageUrl != null -> TOP_CUISINE_TYPE
            else -> CUISINE_ITEM_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            HEADER_TYPE -> CuisineHeaderViewHolder(
                inflater.inflate(
                    R.layout.item_header,
                    parent,
                    false
                )
            )
            TOP_CUISINE_TYPE -> TopCuisineViewHolder(
                inflater.inflate(
                    R.layout.item_top_cuisine_filter,
                    parent,
                    false
                ),
                this,
                imageLoader
            )
            CUISINE_ITEM_TYPE -> ValnoVioViewHolder(
                inflater.inflate(
                    R.layout.item_cuisine_filter,
                    parent,
                    false
                ),
                this
            )
            FILTERS_TYPE -> GlobalFilterViewHolder(
                inflater.inflate(
                    R.layout.item_filters,
                    parent,
                    false
                ),
                refineFragment,
                serpViewModel,
                fsaFilterFeature
            )
            else -> throw UnknownCuisineTypeException()
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind. Otherwise only the first payload is read, as
        // the new selected flag; header and filters holders ignore it.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val item = payloads[0] as Boolean
            when (holder.itemViewType) {
                CUISINE_ITEM_TYPE -> (holder as ValnoVioViewHolder).updateSelectedState(item)
                TOP_CUISINE_TYPE -> (holder as TopCuisineViewHolder).updateSelection(item)
            }
        }
    }

    /**
     * Filters holders need no binding here; they receive refineFragment, serpViewModel and the
     * flag when created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder.itemViewType) {
            CUISINE_ITEM_TYPE -> bindCuisineItem(holder as ValnoVioViewHolder, position, item)
            TOP_CUISINE_TYPE -> bindTopCuisineItem(holder as TopCuisineViewHolder, item)
            HEADER_TYPE -> bindHeader(holder as CuisineHeaderViewHolder, item)
        }
    }

    /**
     * Position indexes the displayed list, headers and filters row included, not cuisineTypes.
     */
    override fun onCuisineSelected(position: Int, checked: Boolean) {
        val selected = getItem(position)
        val valnoVioName =
            if (selected.name == allCuisinesName) "" else selected.name
        serpViewModel.onEvent(SelectedCuisinesChangedEvent(valnoVioName, checked))
    }

    companion object {
        /**
         * getItemViewType and onCreateViewHolder must use the same values; any other type makes
         * onCreateViewHolder throw.
         */
        private const val CUISINE_ITEM_TYPE = 2
        private const val TOP_CUISINE_TYPE = 1
        private const val HEADER_TYPE = 0
        private const val FILTERS_TYPE = 3
        private const val TOTAL_SPAN = 100

        // Accounts for the popular cuisines header inserted at the top
        private const val HEADER_OFFSET = 1
    }

    /**
     * An empty list is ignored, so the previous items stay on screen.
     */
    fun submitCuisines(displayCuisineTypes: List<DisplayCuisineType>) {
        if (displayCuisineTypes.isNotEmpty()) {
            cuisineTypes = displayCuisineTypes
            // Index of the first item without imageUrl, i.e. the count of leading image items. For
            // example, [A img, B img, C, D] gives 2.
            val hasPopular = hasPopularCuisines(displayCuisineTypes)
            var cuisines: List<DisplayCuisineType> = ArrayList(cuisineTypes)

            // A value of 0 (first item has no image) or -1 (every item has one) adds no headers.
            if (hasPopular > 0) {
                cuisines = addPopularHeader(cuisines)
                if (hasPopular + HEADER_OFFSET < cuisines.size) {
                    // Continuing the example: [P, A, B, C, D] gets the others header at 2 + 1 = 3,
                    // giving [P, A, B, O, C, D].
                    val nextIndex = hasPopular + HEADER_OFFSET
                    cuisines = insertOthersHeader(cuisines, nextIndex)
                }
            }
            // The filters row goes ahead of the popular header, e.g. [F, P, A, B, O, C, D].
            submitList(addFiltersItem(cuisines))
        }
    }

    // Index of the first cuisine without an image URL, or -1 if there is none
    private fun hasPopularCuisines(cuisineTypes: List<DisplayCuisineType>):
        Int = cuisineTypes.indexOfFirst { it.imageUrl == null }

}
