/*
 * Filters restaurant lists by selected cuisines, by a text query and by global filter tags, and
 * returns each result as an Observable that emits a single list. Each method returns the input
 * list unchanged when no cuisine is selected, the query is empty or the tag set is empty. The work
 * runs as RxJava pipelines over the restaurants, and cuisine and tag filtering keep input order.
 * Query filtering merges two streams that run on the computation scheduler.
 */
package app.restaurant.filter

import app.filter.RestaurantFilter as GlobalFilter
import app.serp.RestaurantFilter as RestaurantFiltering
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class RestaurantFilter : RestaurantFiltering {

    override fun filterByCuisine(
        restaurants: List<Restaurant>,
        cuisineTypes: List<DisplayCuisineType>,
    ): Observable<List<Restaurant>> =
        if (noCuisinesSelected(cuisineTypes)) {
            Observable.just(restaurants)
        } else {
            val allRestaurants = Observable.fromIterable(restaurants)

            // Emits one list holding the lowercased names of the selected cuisines, so a
            // restaurant's cuisine matches only when its lowercased name equals one of these
            // exactly.
            val selectedCuisineNames =
                Observable.fromIterable(cuisineTypes)
                    .filter { cuisineType -> isCuisineSelected(cuisineType) }
                    .map { cuisineType -> cuisineType.name.lowercase(Locale.getDefault()) }
                    .toList()
                    .toObservable()

            // combineLatest pairs each restaurant with the single cuisine list and yields one
            // boolean stream per restaurant, and concatMap keeps them in order. zip then pairs the
            // n-th boolean with the n-th restaurant from a second pass over the list. Example: A
            // (Pizza) and B (Sushi) with only Pizza selected give true, false, so the pairs are
            // (A, true) and (B, false) and the result is [A].
            Observable
                .zip(
                    Observable
                        .combineLatest(selectedCuisineNames, allRestaurants) { cuisines, restaurant ->
                            Observable.fromIterable(restaurant.cuisineTypes)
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
    ): Observable<List<Restaurant>> {
        if (nameFilter.isEmpty()) {
            return Observable.just(restaurants)
        }

        // Lowercases the query with the default locale and trims it, the same normalization that
        // nameContains and cuisineNameContains apply to the names.
        val query = nameFilter.lowercase(Locale.getDefault()).trim()

        // A restaurant whose name and cuisine both match arrives once from each stream, and
        // distinct keeps only the first copy. The output order depends on how the two
        // computation-thread streams interleave.
        return Observable.merge(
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
    ): Observable<List<Restaurant>> {
        if (globalFilters.isEmpty()) {
            return Observable.just(restaurants)
        }

        var filter =
            Observable.fromIterable(restaurants)

        val hasDeliveryFilter = globalFilters.contains(GlobalFilter.DELIVERY)
        val hasCollectionFilter = globalFilters.contains(GlobalFilter.COLLECTION)

        // Only one of delivery or collection restricts the list. When both are selected, neither
        // predicate is applied.
        if (hasDeliveryFilter && !hasCollectionFilter) {
            filter = filter.filter(GlobalFilter.DELIVERY.predicate)
        } else if (!hasDeliveryFilter && hasCollectionFilter) {
            filter = filter.filter(GlobalFilter.COLLECTION.predicate)
        }
        // Each remaining tag adds its own predicate in turn, so a restaurant must pass every one
        // of them to be kept.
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
    ): Observable<Restaurant> =
        Observable
            .fromIterable(restaurants)
            .filter { restaurant -> restaurant.nameContains(name) }
            .subscribeOn(Schedulers.computation())

    private fun filterByCuisineName(
        restaurants: List<Restaurant>,
        name: String,
    ): Observable<Restaurant> =
        Observable
            .fromIterable(restaurants)
            .filter { restaurant -> restaurant.cuisineNameContains(name) }
            .subscribeOn(Schedulers.computation())

    /**
     * Substring match on the trimmed, lowercased name; for example, the query "piz" matches "Pizza
     * Place ".
     */
    private fun Restaurant.nameContains(name: String): Boolean =
        this.name.trim().lowercase(Locale.getDefault()).contains(name)

    /**
     * True when any of the restaurant's cuisine names contains the query, using the same trimming
     * and lowercasing.
     */
    private fun Restaurant.cuisineNameContains(name: String): Boolean =
        cuisineTypes.any { cuisine ->
            cuisine.name.trim().lowercase(Locale.getDefault()).contains(name)
        }

    /**
     * True when no cuisine is flagged as selected, which includes an empty list.
     */
    private fun noCuisinesSelected(cuisineTypes: List<DisplayCuisineType>): Boolean {
        return cuisineTypes.count { cuisineType -> cuisineType.isSelected } == 0
    }

    private fun isCuisineSelected(cuisineType: DisplayCuisineType): Boolean {
        return cuisineType.isSelected
    }
}
