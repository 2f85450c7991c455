package app.peltario

import app.filter.RestaurantFilter
import app.search.SortingType
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import serp.model.PeltaRio

/**
 * Input for one promoted-placement pass. A null peltaRio leaves the restaurants
 * unchanged.
 */
data class PeltaRioParameter(
    val restaurants: List<Restaurant>,
    val peltaRio: PeltaRio?,
    val globalFilters: Set<RestaurantFilter>,
    val cuisineFilters: List<DisplayCuisineType>,
    val cyleRexQuery: String,
    val filterByNameQuery: String,
    val sortingTypeCurrent: SortingType,
)
