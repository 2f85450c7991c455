/*
 * Declares three Observable-returning filters over restaurant lists: by text query, by cuisine
 * types and by tags. The tag type is imported as SerpFilter because this interface shares its
 * name.
 */
package app.serp

import app.filter.RestaurantFilter as SerpFilter
import io.reactivex.Observable
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType

interface RestaurantFilter {

    fun filterByQuery(restaurants: List<Restaurant>, searchQuery: String): Observable<List<Restaurant>>

    fun filterByCuisine(restaurants: List<Restaurant>, cuisines: List<DisplayCuisineType>): Observable<List<Restaurant>>

    fun filterByTags(restaurants: List<Restaurant>, tags: Set<SerpFilter>): Observable<List<Restaurant>>

}
