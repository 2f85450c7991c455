/*
 * Binds a row of filter labels to SerpViewModel. Each label is tagged with a RestaurantFilter, and
 * a click sends a GlobalFilterChangedEvent that asks to flip that filter. The label itself holds
 * the selection: a leading tick drawable marks it as active. When cuisineFilters emits, every
 * label is reset to the plain style, and the labels whose tags are in globalFilters get the tick
 * and the strong style. When results emit a success and the flag is on, the hygiene container is
 * shown or hidden based on the displayed restaurants.
 */
package app.serp.viewholders

import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.search.GlobalFilterChangedEvent
import app.serp.hygiene.RestaurantHygieneChecker
import app.serp.results.SerpResult
import app.serp.results.FiltersResult
import app.serp.results.Result
import app.serp.results.SerpViewModel
import theme.resolveAttribute
import com.google.android.material.textview.MaterialTextView
import com.renvalio.serp.R
import com.renvalio.serp.cuisinesfilters.ui.RefineFragment
import app.filter.RestaurantFilter
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import featureflags2.SerpFsaFilterFlag

/**
 * Holds common behaviors for Global Filter items
 */

class GlobalFilterViewHolder(
    view: View,
    refineFragment: RefineFragment,
    private val serpViewModel: SerpViewModel,
    private val fsaFilterFeature: SerpFsaFilterFlag
) : RecyclerView.ViewHolder(view) {

    private val fivePlusStarsLabel: MaterialTextView = view.findViewById(R.id.globalFilterFivePlusStarsLabel)
    private val openNowLabel: MaterialTextView = view.findViewById(R.id.globalFilterOpenNowLabel)
    private val freeDeliveryLabel: MaterialTextView = view.findViewById(R.id.globalFilterFreeDeliveryLabel)
    private val withDiscountsLabel: MaterialTextView = view.findViewById(R.id.globalFilterWithDiscountsLabel)
    private val deliveryLabel: MaterialTextView = view.findViewById(R.id.globalFilterDeliveryLabel)
    private val collectionLabel: MaterialTextView = view.findViewById(R.id.globalFilterCollectionLabel)
    private val newRestaurantLabel: MaterialTextView = view.findViewById(R.id.globalFilterNewRestaurantLabel)
    private val goodHygieneLabel: MaterialTextView = view.findViewById(R.id.globalFilterGoodHygieneRestaurantLabel)
    /**
     * The hygiene label sits inside this container, so both are shown or hidden together.
     */
    private val goodHygieneContainer: LinearLayout = view.findViewById(R.id.globalFilterGoodHygieneRestaurant)

    init {
        setupClickListeners(view)

        // Tags are set before observing, because LiveData can deliver its current value right away
        // and highlightActiveFilters finds labels by tag.
        assignFilterTags()

        // Both observers follow refineFragment's view lifecycle, not this holder's binding.
        serpViewModel.cuisineFilters.observe(refineFragment.viewLifecycleOwner) { handleGlobalFilters(it) }
        serpViewModel.results.observe(refineFragment.viewLifecycleOwner) { handleRestaurantsChanged(it) }
    }

    private fun handleGlobalFilters(filtersResult: FiltersResult?) {
        // A null emission leaves the current highlights unchanged.
        if (filtersResult != null) {
            highlightActiveFilters(filtersResult.globalFilters)
        }
    }

    private fun handleRestaurantsChanged(result: Result<SerpResult>?) {
        // Any other status, a null result or a disabled flag leaves the hygiene visibility as it
        // was.
        if (result != null && result.status == Result.Status.SUCCESS && fsaFilterFeature.isEnabled) {
            updateGoodHygieneVisibility(result.data!!.displayRestaurants)
        }
    }

    private fun toggleFilter(filterText: MaterialTextView) {
        // compoundDrawables[0] is the left drawable, where highlightActiveFilters puts the tick
        // and resetLabelStyle clears it. Example: clicking a ticked label sends checked=false.
        val isCurrentlySelected = filterText.compoundDrawables[0] != null
        dispatchFilterToggle(filterText, !isCurrentlySelected)
    }

    private fun dispatchFilterToggle(view: View, checked: Boolean) {
        // Labels with no RestaurantFilter tag send no event.
        if (view.tag != null && view.tag is RestaurantFilter) {
            val filter = view.tag as RestaurantFilter
            // The click does not restyle the label; its tick changes only when cuisineFilters
            // emits new globalFilters.
            serpViewModel.onEvent(GlobalFilterChangedEvent(checked, filter))
        }
    }

    /**
     * Every label is reset, including ones not in the new set, so a filter removed from
     * globalFilters loses its tick.
     */
    private fun resetLabelStyles() {
        for (id in listOf(
            R.id.globalFilterFivePlusStarsLabel,
            R.id.globalFilterOpenNowLabel,
            R.id.globalFilterFreeDeliveryLabel,
            R.id.globalFilterWithDiscountsLabel,
            R.id.globalFilterDeliveryLabel,
            R.id.globalFilterCollectionLabel,
            R.id.globalFilterNewRestaurantLabel,
            R.id.globalFilterGoodHygieneRestaurantLabel
        )) {
            val textView = itemView.findViewById<MaterialTextView>(id)
            resetLabelStyle(textView)
        }
    }

    private fun resetLabelStyle(view: MaterialTextView) {
        // Passing 0 for all four sides removes every compound drawable, and toggleFilter reads
        // that as unselected.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        // jetBodyS is the unselected text style; highlightActiveFilters uses jetBodyStrongS for
        // selected labels.
        TextViewCompat.setTextAppearance(
            view,
            view.context.resolveAttribute(com.privomex.style.R.attr.jetBodyS)
        )
    }

    /**
     * highlightActiveFilters locates labels through these tags, so each RestaurantFilter must sit on
     * exactly one label.
     */
    private fun assignFilterTags() {
        collectionLabel.tag = RestaurantFilter.COLLECTION
        deliveryLabel.tag = RestaurantFilter.DELIVERY
        freeDeliveryLabel.tag = RestaurantFilter.FREE_DELIVERY
        fivePlusStarsLabel.tag = RestaurantFilter.FIVE_STAR
        withDiscountsLabel.tag = RestaurantFilter.WITH_DISCOUNTS
        openNowLabel.tag = RestaurantFilter.OPEN_NOW
        newRestaurantLabel.tag = RestaurantFilter.NEW_RESTAURANTS
        goodHygieneLabel.tag = RestaurantFilter.GOOD_HYGIENE
    }

    private fun updateGoodHygieneVisibility(list: List<DisplayRestaurant>) {
        // RestaurantHygieneChecker returns the View visibility value for the whole container from
        // the restaurant list.
        goodHygieneContainer.visibility = RestaurantHygieneChecker.getHygieneVisibility(list)
    }

    /**
     * This list holds the same ids as resetLabelStyles in a different order. A new label needs an
     * entry in both lists, a field, and a tag in assignFilterTags.
     */
    private fun setupClickListeners(view: View) {
        for (id in listOf(
            R.id.globalFilterCollectionLabel,
            R.id.globalFilterDeliveryLabel,
            R.id.globalFilterFivePlusStarsLabel,
            R.id.globalFilterFreeDeliveryLabel,
            R.id.globalFilterOpenNowLabel,
            R.id.globalFilterWithDiscountsLabel,
            R.id.globalFilterNewRestaurantLabel,
            R.id.globalFilterGoodHygieneRestaurantLabel,
        )) {
            // A label's click does something only if assignFilterTags gave it a RestaurantFilter tag.
            view.findViewById<MaterialTextView>(id).setOnClickListener { onLabelClick(it) }
        }
    }

    private fun onLabelClick(view: View) {
        // The cast holds because setupClickListeners gives this listener only to MaterialTextView
        // labels.
        val textView = view as MaterialTextView
        toggleFilter(textView)
    }

    private fun highlightActiveFilters(set: Set<RestaurantFilter>) {
        resetLabelStyles()

        // Filters with no matching tagged label are skipped by the null check below.
        for (restaurantFilter in set) {
            // The search covers only this holder's itemView subtree and matches by tag equality.
            val view = itemView.findViewWithTag<View>(restaurantFilter)
            if (view != null) {
                val textView = view as MaterialTextView
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    com.renvalio.app.design.R.drawable.iconography_tick_success_glaze,
                    0,
                    0,
                    0
                )
                TextViewCompat.setTextAppearance(
                    textView,
                    textView.context.resolveAttribute(com.privomex.style.R.attr.jetBodyStrongS)
                )
            }
        }
    }


}
