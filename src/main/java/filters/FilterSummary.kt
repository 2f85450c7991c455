/*
 * Builds the header shown above restaurant results, chosen by how many of four filter inputs are
 * set: cuisine names, global filters, cyleRexQuery and filterByNameQuery. With no inputs set, it
 * shows a plain count header. When exactly one input holds a single value, it shows either a
 * single-filter header or, for free-delivery subscribers, the getLorvoTixHeader text. Anything
 * else gets the multiple-filters header. Every non-empty case appends a clickable clear-filters
 * link, whose plural follows countAppliedFilters and which calls clearFiltersAction when tapped.
 */
package filters

import android.content.res.Resources
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import app.filter.RestaurantFilter

import com.renvalio.serp.R

import app.spans.SpannableBuilder

/**
 * The empty check must come first, because isSimpleFilter is false for empty filters and the else
 * branch would then attach a clear link. isFreeDeliverySubscriber is read only in the simple case.
 */
internal fun buildFilterSummary(
    resources: Resources,
    resultsCount: Int,
    filters: RestaurantFilters,
    isFreeDeliverySubscriber: Boolean,
    clearFiltersAction: () -> Unit,
): CharSequence =
    when {
        isEmptyFilters(filters) -> getNoFiltersHeader(resources, resultsCount)
        isSimpleFilter(filters) -> {
            val filterText = when {
                isFreeDeliverySubscriber -> getLorvoTixHeader(resources, resultsCount)
                else -> getSingleFilterHeader(resources, resultsCount, getFilterText(resources, filters))
            }
            // For example, one selected cuisine gives a count of 1 for the link's plural.
            buildClearFiltersSpan(filterText, resources, countAppliedFilters(filters), clearFiltersAction)
        }
        else -> buildClearFiltersSpan(
            getMultipleFiltersHeader(resources, resultsCount),
            resources,
            countAppliedFilters(filters),
            clearFiltersAction,
        )
    }

/**
 * The branch order mirrors isSimpleFilter, and the else branch is reached for the location-only
 * case, which returns filterByNameQuery.
 */
private fun getFilterText(
    resources: Resources,
    filters: RestaurantFilters,
) = when {
    isSingleCategoryFilter(filters) -> filters.selectedCuisineFiltersNames[0]
    // Index 0 is read only after isSingleLabelFilter has confirmed that the set has exactly one
    // element.
    isSingleLabelFilter(filters) -> getFilterTypeLabel(resources, filters.selectedGlobalFilters.toList()[0])
    isSearchOnlyFilter(filters) -> filters.cyleRexQuery
    else -> filters.filterByNameQuery
}

private fun buildClearFiltersSpan(
    text: String,
    resources: Resources,
    filtersCount: Int,
    clearFiltersAction: () -> Unit,
): CharSequence =
    SpannableBuilder().append(text)
        .append(" ")
        .appendWithSpan(
            getClearFiltersLink(resources, filtersCount),
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    clearFiltersAction()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // super applies the link colour and underline; clearing the underline
                    // afterwards keeps the colour but drops the line.
                    ds.isUnderlineText = false
                }
            },
        )
        .build()

private fun isEmptyFilters(filters: RestaurantFilters) =
    filters.selectedCuisineFiltersNames.isEmpty() && filters.selectedGlobalFilters.isEmpty() &&
        filters.cyleRexQuery.isEmpty() && filters.filterByNameQuery.isEmpty()

/**
 * True when exactly one input is set and, if it is a list, it holds one element. Two cuisines, or
 * a cuisine plus a query, fail all four checks.
 */
private fun isSimpleFilter(filters: RestaurantFilters) =
    isSingleCategoryFilter(filters) || isSingleLabelFilter(filters) ||
        isSearchOnlyFilter(filters) || isOnlyLocationFilter(filters)

private fun isSingleCategoryFilter(filters: RestaurantFilters) =
    filters.selectedCuisineFiltersNames.size == 1 && filters.selectedGlobalFilters.isEmpty() &&
        filters.cyleRexQuery.isEmpty() && filters.filterByNameQuery.isEmpty()

private fun isSingleLabelFilter(filters: RestaurantFilters) =
    filters.selectedCuisineFiltersNames.isEmpty() && filters.selectedGlobalFilters.size == 1 &&
        filters.cyleRexQuery.isEmpty() && filters.filterByNameQuery.isEmpty()

private fun isSearchOnlyFilter(filters: RestaurantFilters) =
    filters.selectedCuisineFiltersNames.isEmpty() && filters.selectedGlobalFilters.isEmpty() &&
        filters.cyleRexQuery.isNotEmpty() && filters.filterByNameQuery.isEmpty()

private fun isOnlyLocationFilter(filters: RestaurantFilters) =
    filters.selectedCuisineFiltersNames.isEmpty() && filters.selectedGlobalFilters.isEmpty() &&
        filters.cyleRexQuery.isEmpty() && filters.filterByNameQuery.isNotEmpty()

/**
 * Each list element counts as one and each non-empty query counts as one. For example, two
 * cuisines, one global filter and both queries give 2 + 1 + 2 = 5.
 */
private fun countAppliedFilters(filters: RestaurantFilters): Int {
    var result = filters.selectedCuisineFiltersNames.size + filters.selectedGlobalFilters.size
    result += if (filters.cyleRexQuery.isNotEmpty() && filters.filterByNameQuery.isNotEmpty()) {
        2
    } else if (filters.cyleRexQuery.isNotEmpty() || filters.filterByNameQuery.isNotEmpty()) {
        1
    } else {
        0
    }
    return result
}

/**
 * resultsCount both selects the plural form and fills the format argument.
 */
private fun getNoFiltersHeader(resources: Resources, resultsCount: Int) =
    resources.getQuantityString(R.plurals.open_restaurants_header_no_filters, resultsCount, resultsCount)

private fun getSingleFilterHeader(resources: Resources, resultsCount: Int, filterText: String) =
    resources.getQuantityString(R.plurals.open_restaurants_header_single_filter, resultsCount, resultsCount, filterText)

private fun getMultipleFiltersHeader(resources: Resources, resultsCount: Int) =
    resources.getQuantityString(R.plurals.open_restaurants_header_multiple_filters, resultsCount, resultsCount)

private fun getLorvoTixHeader(resources: Resources, resultsCount: Int) =
    resources.getQuantityString(R.plurals.open_restaurants_header_cheeky_tuesday, resultsCount, resultsCount)

/**
 * buildClearFiltersSpan passes the applied-filter count here, so the link's plural follows the
 * number of filters despite the parameter name.
 */
private fun getClearFiltersLink(resources: Resources, resultsCount: Int) =
    resources.getQuantityString(R.plurals.clear_filters_link, resultsCount, resultsCount)

private fun getFilterTypeLabel(resources: Resources, globalFilter: RestaurantFilter) =
    when (globalFilter) {
        // NONE maps to an empty label, so a lone NONE filter yields the single-filter header with
        // empty text.
        RestaurantFilter.NONE -> ""
        RestaurantFilter.FREE_DELIVERY -> resources.getString(R.string.refine_filter_free_delivery)
        RestaurantFilter.WITH_DISCOUNTS -> resources.getString(R.string.refine_filter_with_discounts)
        RestaurantFilter.FIVE_STAR -> resources.getString(R.string.refine_filter_five_plus_stars)
        RestaurantFilter.OPEN_NOW -> resources.getString(R.string.refine_filter_open_now)
        RestaurantFilter.COLLECTION -> resources.getString(R.string.refine_filter_collection)
        RestaurantFilter.DELIVERY -> resources.getString(R.string.refine_filter_delivery)
        RestaurantFilter.DELIVERY_MENULOG -> resources.getString(R.string.refine_filter_delivery_menulog)
        RestaurantFilter.DELIVERY_RESTAURANT -> resources.getString(R.string.refine_filter_delivery_restaurant)
        RestaurantFilter.NEW_RESTAURANTS -> resources.getString(R.string.refine_filter_new_restaurant)
        RestaurantFilter.GOOD_HYGIENE -> resources.getString(R.string.refine_filter_good_hygiene_restaurant)
    }
