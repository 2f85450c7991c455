package app.serp

import io.reactivex.Completable as ResultStream
import io.reactivex.Single as ValueStream
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType

interface SerpDataSource {

    /**
     * Every builder returns a stream rather than a finished list.
     */
    fun loadDefaultResults(): ResultStream

    fun buildSearchResults(
        query: String,
        isPostcode: Boolean
    ): ResultStream

    fun buildFilteredResults(
        restaurants: List<Restaurant>,
        filters: List<String>,
        cuisines: List<String>
    ): ResultStream

    /**
     * Snapshot accessors. Use observeCuisineNames for updates over time.
     */
    fun getCuisineTypes(): List<DisplayCuisineType>

    fun getCuisineNames(): List<String>

    fun buildRestaurantResults(
        restaurants: List<Restaurant>,
        cuisines: List<String>
    ): ResultStream

    /**
     * Streams cuisine names as they change, unlike the one-off getCuisineNames.
     */
    fun observeCuisineNames(): ValueStream<List<String>>
}
