package app.restaurant.filter

import app.filtering.RestaurantFiltering
import app.filters.GlobalFilter
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import kb0.a_2
import oa0.n_2
import java.util.Locale

class RestaurantFilter : RestaurantFiltering {

    /**
     * Cuisine names are lowercased with the default locale on both sides, so "Pizza" selected
     * matches a restaurant cuisine "PIZZA".
     */
    override fun filterByCuisine(
        restaurants: List<Restaurant>,
        cuisineTypes: List<DisplayCuisineType>,
    ): n_2<List<Restaurant>> =
        if (noCuisinesSelected(cuisineTypes)) {
            n_2.c0(restaurants)
        } else {
            val allRestaurants = n_2.X(restaurants)

            // Only selected cuisines contribute names to the set of names to match.
            val selectedCuisineNames =
                n_2.X(cuisineTypes)
                    .L { cuisineType -> isCuisineSelected(cuisineType) }
                    .d0 { cuisineType -> cuisineType.getName().toLowerCase(Locale.getDefault()) }
                    .J0()
                    .v()

            n_2
                .M0(
                    n_2
                        .l(selectedCuisineNames, allRestaurants) { cuisines, restaurant ->
                            n_2.X(restaurant.getCuisineTypes())
                                .d0 { cuisineType -> cuisineType.getName().toLowerCase(Locale.getDefault()) }
                                .f { cuisineName -> cuisines.contains(cuisineName) }
                                .v()
                        }.N { cuisineMatchesStream -> cuisineMatchesStream },
                    allRestaurants,
                ) { isMatchedCuisine, restaurant ->
                    Pair(restaurant, isMatchedCuisine)
                }
                .L { pair -> pair.second }
                .d0 { pair -> pair.first }
                .J0()
                .v()
        }

    override fun filterByQuery(
        restaurants: List<Restaurant>,
        nameFilter: String,
    ): n_2<List<Restaurant>> {
        // A blank but non-empty filter such as "  " passes this check and trims to "", which every
        // name contains.
        if (nameFilter.isEmpty()) {
            return n_2.c0(restaurants)
        }

        // The query is trimmed and lowercased once here; the restaurant side is trimmed and
        // lowercased per comparison.
        val query = nameFilter.toLowerCase(Locale.getDefault()).trim()

        // Name matches and cuisine-name matches are both offered, so a restaurant can qualify
        // through either.
        return n_2.g0(
            filterByName(restaurants, query),
            filterByCuisineName(restaurants, query),
        )
            .x()
            .J0()
            .v()
    }

    override fun filterByTags(
        restaurants: List<Restaurant>,
        globalFilters: Set<GlobalFilter>,
    ): n_2<List<Restaurant>> {
        // With no filters, the restaurants are handed over unchanged.
        if (globalFilters.isEmpty()) {
            return n_2.c0(restaurants)
        }

        var filter =
            n_2.X(restaurants)

        val hasDeliveryFilter = globalFilters.contains(GlobalFilter.DELIVERY)
        val hasCollectionFilter = globalFilters.contains(GlobalFilter.COLLECTION)

        // Delivery or collection narrows the list only when chosen alone; choosing both applies
        // neither predicate.
        if (hasDeliveryFilter && !hasCollectionFilter) {
            filter = filter.L(GlobalFilter.DELIVERY.predicate)
        } else if (!hasDeliveryFilter && hasCollectionFilter) {
            filter = filter.L(GlobalFilter.COLLECTION.predicate)
        }
        // Every other filter's predicate is added in turn, whatever the service-type choice.
        globalFilters
            .filter {
                it != GlobalFilter.DELIVERY && it != GlobalFilter.COLLECTION
            }
            .forEach {
                filter = filter.L((it.predicate))
            }

        return filter
            .J0()
            .v()
    }

    private fun filterByName(
        restaurants: List<Restaurant>,
        name: String,
    ): n_2<Restaurant> =
        n_2
            .X(restaurants)
            .L { restaurant -> restaurant.nameContains(name) }
            .E0(a_2.a())

    private fun filterByCuisineName(
        restaurants: List<Restaurant>,
        name: String,
    ): n_2<Restaurant> =
        n_2
            .X(restaurants)
            .L { restaurant -> restaurant.cuisineNameContains(name) }
            .E0(a_2.a())

    /**
     * Substring match, so "pi" matches "Pizza Place".
     */
    private fun Restaurant.nameContains(name: String): Boolean =
        getName().trim().toLowerCase(Locale.getDefault()).contains(name)

    private fun Restaurant.cuisineNameContains(name: String): Boolean =
        getCuisineTypes().any { cuisine ->
            cuisine.getName().trim().toLowerCase(Locale.getDefault()).contains(name)
        }

    /**
     * True for an empty list as well as for a list with nothing selected.
     */
    private fun noCuisinesSelected(cuisineTypes: List<DisplayCuisineType>): Boolean {
        return cuisineTypes.count { cuisineType -> cuisineType.isSelected() } == 0
    }

    private fun isCuisineSelected(cuisineType: DisplayCuisineType): Boolean {
        return cuisineType.isSelected()
    }
}
