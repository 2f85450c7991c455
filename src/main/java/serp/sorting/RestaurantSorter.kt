/*
 * Sorts a restaurant list for a given SortingType by building a composite comparator and running
 * the list through an RxJava pipeline. fetchRestaurants picks the method for each type. Each
 * method lists RestaurantNameComparator first in its CompositeRestaurantComparator and emits the
 * sorted result as one list through sortingFunction. The class holds no state, and the comparators
 * are rebuilt on every call.
 */
package serp.sorting

import app.serp.RestaurantFetcher
import app.search.SortingType
import com.renvalio.serp.screen.model.models.data.Restaurant
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import restaurant.sort.CompositeRestaurantComparator
import restaurant.sort.DeliveryModeComparator
import restaurant.sort.FreeDeliveryComparator
import restaurant.sort.OptionalScoreComparator
import restaurant.sort.RatingComparator
import restaurant.sort.RatingExtraComparator
import restaurant.sort.RatingValueComparator
import restaurant.sort.RatingVotesComparator
import restaurant.sort.RestaurantIndexComparator
import restaurant.sort.RestaurantNameComparator

class RestaurantSorter : RestaurantFetcher {

    // Sorts the emitted restaurants with the comparator and emits them as a single list.
    private fun sortingFunction(comparator: Comparator<Restaurant>): ObservableTransformer<Restaurant, List<Restaurant>> {
        return ObservableTransformer {
            // sorted buffers every emission before emitting, so the list appears only after the
            // source completes; an empty source still yields one empty list through toList.
            it.sorted(comparator).toList().toObservable()
        }
    }

    private fun bestMatchSort(restaurants: List<Restaurant>): Observable<List<Restaurant>> {
        val comparator = CompositeRestaurantComparator(
            RestaurantNameComparator(), RestaurantIndexComparator()
        )
        // fromIterable emits the items in list order and then completes, which is what lets the
        // buffered sort emit.
        return Observable.fromIterable(restaurants).compose(sortingFunction(comparator))
    }

    private fun deliveryFeeSort(restaurants: List<Restaurant>): Observable<List<Restaurant>> {
        // With six comparators this is the longest chain here; like best match and min order, it
        // ends with RestaurantIndexComparator.
        val comparator = CompositeRestaurantComparator(
            RestaurantNameComparator(),
            DeliveryModeComparator(),
            FreeDeliveryComparator(),
            RatingVotesComparator(),
            RatingValueComparator(),
            RestaurantIndexComparator()
        )
        return Observable.fromIterable(restaurants).compose(sortingFunction(comparator))
    }

    private fun minOrderSort(restaurants: List<Restaurant>): Observable<List<Restaurant>> {
        val comparator = CompositeRestaurantComparator(
            RestaurantNameComparator(), RatingExtraComparator(), RestaurantIndexComparator()
        )
        return Observable.fromIterable(restaurants).compose(sortingFunction(comparator))
    }

    private fun nearestSort(restaurants: List<Restaurant>): Observable<List<Restaurant>> {
        // The nearest and rating chains do not include RestaurantIndexComparator.
        val comparator = CompositeRestaurantComparator(
            RestaurantNameComparator(), OptionalScoreComparator()
        )
        return Observable.fromIterable(restaurants).compose(sortingFunction(comparator))
    }

    private fun ratingSort(restaurants: List<Restaurant>): Observable<List<Restaurant>> {
        val comparator = CompositeRestaurantComparator(
            RestaurantNameComparator(), RatingComparator()
        )
        return Observable.fromIterable(restaurants).compose(sortingFunction(comparator))
    }

    override fun fetchRestaurants(
        restaurants: List<Restaurant>, sortingType: SortingType
    ): Observable<List<Restaurant>> = when (sortingType) {
        SortingType.BEST_MATCH -> bestMatchSort(restaurants)
        SortingType.NEAREST -> nearestSort(restaurants)
        SortingType.RATING -> ratingSort(restaurants)
        SortingType.MIN_ORDER -> minOrderSort(restaurants)
        SortingType.DELIVERY_FEE -> deliveryFeeSort(restaurants)
    }
}
