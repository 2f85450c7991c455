package app.restaurant.filter

import app.filter.RestaurantFilter as GlobalFilter
import app.serp.RestaurantFilter as RestaurantFiltering
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import io.reactivex.Observable as n_2
import io.reactivex.schedulers.Schedulers as a_2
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
            n_2.just(restaurants)
        } else {
            val allRestaurants = n_2.fromIterable(restaurants)

            // Only selected cuisines contribute names to the set of names to match.
            val selectedCuisineNames =
                n_2.fromIterable(cuisineTypes)
                    .filter { cuisineType -> isCuisineSelected(cuisineType) }
                    .map { cuisineType -> cuisineType.name.lowercase(Locale.getDefault()) }
                    .toList()
                    .toObservable()

            n_2
                .zip(
                    n_2
                        .combineLatest(selectedCuisineNames, allRestaurants) { cuisines, restaurant ->
                            n_2.fromIterable(restaurant.cuisineTypes)
                                .map { cuisineType -> cuisineType.name.lowercase(Locale.getDefault()) }
                                .any { cuisineName -> cuisines.contains(cuisineName) }
                                .toObservable()
                        }.concatMap { cuisineMatchesStream -> cuisineMatchesStream },
                    allRestaurants,
                ) { isMatchedCuisine, restaurant ->
                    Pair(restaurant, isMatchedCuisine)
                }
                .filter { pair -> pair.second }
                .map { pair -> pair.first }
                .toList()
                .toObservable()
        }

    override fun filterByQuery(
        restaurants: List<Restaurant>,
        nameFilter: String,
    ): n_2<List<Restaurant>> {
        // A blank but non-empty filter such as "  " passes this check and trims to "", which every
        // name contains.
        if (nameFilter.isEmpty()) {
            return n_2.just(restaurants)
        }

        // The query is trimmed and lowercased once here; the restaurant side is trimmed and
        // lowercased per comparison.
        val query = nameFilter.lowercase(Locale.getDefault()).trim()

        // Name matches and cuisine-name matches are both offered, so a restaurant can qualify
        // through either.
        return n_2.merge(
            filterByName(restaurants, query),
            filterByCuisineName(restaurants, query),
        )
            .distinct()
            .toList()
            .toObservable()
    }

    override fun filterByTags(
        restaurants: List<Restaurant>,
        globalFilters: Set<GlobalFilter>,
    ): n_2<List<Restaurant>> {
        // With no filters, the restaurants are handed over unchanged.
        if (globalFilters.isEmpty()) {
            return n_2.just(restaurants)
        }

        var filter =
            n_2.fromIterable(restaurants)

        val hasDeliveryFilter = globalFilters.contains(GlobalFilter.DELIVERY)
        val hasCollectionFilter = globalFilters.contains(GlobalFilter.COLLECTION)

        // Delivery or collection narrows the list only when chosen alone; choosing both applies
        // neither predicate.
        if (hasDeliveryFilter && !hasCollectionFilter) {
            filter = filter.filter(GlobalFilter.DELIVERY.predicate)
        } else if (!hasDeliveryFilter && hasCollectionFilter) {
            filter = filter.filter(GlobalFilter.COLLECTION.predicate)
        }
        // Every other filter's predicate is added in turn, whatever the service-type choice.
        globalFilters
            .filter {
                it != GlobalFilter.DELIVERY && it != GlobalFilter.COLLECTION
            }
            .forEach {
                filter = filter.filter((it.predicate))
            }

        return filter
            .toList()
            .toObservable()
    }

    private fun filterByName(
        restaurants: List<Restaurant>,
        name: String,
    ): n_2<Restaurant> =
        n_2
            .fromIterable(restaurants)
            .filter { restaurant -> restaurant.nameContains(name) }
            .subscribeOn(a_2.computation())

    private fun filterByCuisineName(
        restaurants: List<Restaurant>,
        name: String,
    ): n_2<Restaurant> =
        n_2
            .fromIterable(restaurants)
            .filter { restaurant -> restaurant.cuisineNameContains(name) }
            .subscribeOn(a_2.computation())

    /**
     * Substring match, so "pi" matches "Pizza Place".
     */
    private fun Restaurant.nameContains(name: String): Boolean =
        this.name.trim().lowercase(Locale.getDefault()).contains(name)

    private fun Restaurant.cuisineNameContains(name: String): Boolean =
        cuisineTypes.any { cuisine ->
            cuisine.name.trim().lowercase(Locale.getDefault()).contains(name)
        }

    /**
     * True for an empty list as well as for a list with nothing selected.
     */
    private fun noCuisinesSelected(cuisineTypes: List<DisplayCuisineType>): Boolean {
        return cuisineTypes.count { cuisineType -> cuisineType.isSelected } == 0
    }

    private fun isCuisineSelected(cuisineType: DisplayCuisineType): Boolean {
        return cuisineType.isSelected
    }
}
