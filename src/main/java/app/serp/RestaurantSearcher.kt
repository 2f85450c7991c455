package app.serp

import app.search.SearchQuery
import io.reactivex.Observable
import java.util.Optional
import serp.model.SerpResponse

interface RestaurantSearcher {

    /**
     * The dish query is an Optional, so a search can run without one.
     */
    fun searchRestaurants(searchQuery: SearchQuery, cyleRexQuery: Optional<String>): Observable<SerpResponse>

}
