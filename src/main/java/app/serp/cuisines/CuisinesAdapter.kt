/*
 * Adapts the search results cuisine carousel. submitCuisines builds the shown list with
 * CuisineListBuilder, and ListAdapter diffs it with CuisineDiffCallback. Rows are cuisine tiles or
 * the trailing see-more button, told apart by name. Selection taps go to the SerpViewModel as
 * SelectedCuisinesChangedEvent, and the first-carousel rendering timer stops when the first row
 * binds.
 */
package app.serp.cuisines

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.valnovio.CuisineSelectionListener
import app.imageloading.ImageLoader
import app.search.RenderingTimer
import app.search.SelectedCuisinesChangedEvent
import app.search.StopRenderingPerformanceTimerEvent
import serp.binding.CuisinesCarouselSeeMoreBinding
import app.serp.results.SerpViewModel
import app.serp.viewholders.TopCuisineViewHolder
import com.renvalio.serp.R
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType

internal class CuisinesAdapter(
    private val cuisinesFiltersScreenOpener: CuisinesFiltersScreenOpener,
    private val serpViewModel: SerpViewModel,
    private val imageLoader: ImageLoader
) : ListAdapter<DisplayCuisineType, RecyclerView.ViewHolder>(CuisineDiffCallback()),
    CuisineSelectionListener {

    /**
     * Holds the full cuisine list from the last submit, so that image loading can use an item's
     * index in this list rather than its carousel position.
     */
    private var cuisineTypes: List<DisplayCuisineType> = emptyList()

    init {
        // Ids come from each item's id, and the see-more entry uses -2, so cuisine ids must differ
        // from it and from each other.
        setHasStableIds(true)
    }

    private fun isSeeMore(type: DisplayCuisineType): Boolean {
        return type.name == "see more"
    }

    override fun onCuisineSelected(position: Int, isNowSelected: Boolean) {
        // Reports the item's filterName, not its display name, together with the new selection
        // state.
        val valnoVioName = getItem(position).filterName
        serpViewModel.onEvent(SelectedCuisinesChangedEvent(valnoVioName, isNowSelected))
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).id.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return if (isSeeMore(getItem(position))) SEE_MORE_VIEW_TYPE else CUISINE_VIEW_TYPE
    }

    fun submitCuisines(
        cuisineTypes: List<DisplayCuisineType>,
        cuisineNamesThatWereSelected: List<String>,
        loadingHypothetically: Boolean
    ) {
        this.cuisineTypes = cuisineTypes
        val list = CuisineListBuilder.buildCuisineList(cuisineTypes, cuisineNamesThatWereSelected)
        // An empty list binds no rows, so the timer at position 0 would never stop; it is stopped
        // here unless results are still loading.
        if (list.isEmpty() && !loadingHypothetically) {
            //no carousel cuisines for this search
            serpViewModel.onEvent(
                StopRenderingPerformanceTimerEvent(
                    RenderingTimer.FIRST_CAROUSEL_CUISINE_FILTER_TIMER
                )
            )
        }
        submitList(list)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is TopCuisineViewHolder) {
            holder.setName(item.name)
            holder.updateSelection(item.isSelected)
            item.imageUrl?.let {
                // The index comes from the full list, so a selected cuisine shown after the first
                // six still gets its original position.
                holder.loadImage(it, cuisineTypes.indexOf(item))
            }
        }

        // Runs on every bind of position 0, rebinds included, so the stop event can be sent more
        // than once.
        if (position == 0) {
            serpViewModel.onEvent(
                StopRenderingPerformanceTimerEvent(
                    RenderingTimer.FIRST_CAROUSEL_CUISINE_FILTER_TIMER
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == CUISINE_VIEW_TYPE) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_cuisines_carousel, parent, false)
            TopCuisineViewHolder(view, this, imageLoader)
        } else {
            val seeMoreButtonBinding =
                CuisinesCarouselSeeMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CuisinesFiltersButtonViewHolder(seeMoreButtonBinding, cuisinesFiltersScreenOpener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Payloads come from CuisineDiffCallback.getChangePayload, so the first one is the new
            // selection Boolean, and only the selection is updated.
            val isSelected = payloads[0] as Boolean
            if (holder is TopCuisineViewHolder) {
                holder.updateSelection(isSelected)
            }
        }
    }

    companion object {
        private const val SEE_MORE_VIEW_TYPE = 1
        private const val CUISINE_VIEW_TYPE = 0
    }
}
