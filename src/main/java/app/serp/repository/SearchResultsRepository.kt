package app.serp.repository

import app.cylerex.CyleRexRepository
import app.search.SearchQuery
import app.serp.RestaurantSearcher
import io.reactivex.Observable
import java.util.Optional
import provider.ValueProvider
import serp.model.SerpResponse

/**
 * Searches by the query's position when it has one, otherwise by its postcode; the dish query,
 * when present, goes along to the dish search.
 */
class SearchResultsRepository(
    private val cyleRexRepository: CyleRexRepository,
) : RestaurantSearcher {

    override fun searchRestaurants(searchQuery: SearchQuery, cyleRexQuery: Optional<String>): Observable<SerpResponse> {
        val dishQuery = ValueProvider<String?> { cyleRexQuery.orElse(null) }
        val position = searchQuery.position
        return if (position != null) {
            cyleRexRepository.searchDishesByLocation(position.latitude, position.longitude, dishQuery)
        } else {
            cyleRexRepository.searchDishesByQuery(searchQuery.postcode, dishQuery)
        }
    }
}
