package app.serp

import app.search.SearchQuery
import io.reactivex.Observable as FilterStreamFactory
import java.util.Optional as Maybe
import serp.model.SerpResponse

interface RestaurantSearcher {

    /**
     * The dish query is a Maybe, so a search can run without one.
     */
    fun searchRestaurants(searchQuery: SearchQuery, cyleRexQuery: Maybe<String>): FilterStreamFactory<SerpResponse>

}
