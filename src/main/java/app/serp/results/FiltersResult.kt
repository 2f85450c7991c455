/*
 * Bundles cuisine display items, selected cuisine names, a set of global RestaurantFilter values,
 * a discounts-filter-used flag and a screen-initialisation flag.
 */
package app.serp.results

import app.filter.RestaurantFilter
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType

data class FiltersResult(
    val displayCuisineTypes: List<DisplayCuisineType>,
    val cuisineFiltersThatWereSelected: List<String>,
    val globalFilters: Set<RestaurantFilter>,
    val hasWithDiscountsFilterBeenUsed: Boolean,
    val screenInitialisation: Boolean,
)
