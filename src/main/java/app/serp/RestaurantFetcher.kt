/*
 * Declares fetching restaurants for a given sorting type, with the list emitted as an Observable.
 */
package app.serp

import app.search.SortingType
import io.reactivex.Observable
import com.renvalio.serp.screen.model.models.data.Restaurant

interface RestaurantFetcher {

    fun fetchRestaurants(restaurants: List<Restaurant>, sortingType: SortingType): Observable<List<Restaurant>>

}
