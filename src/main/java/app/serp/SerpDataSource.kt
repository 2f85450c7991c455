/*
 * Declares the search results data source. Its Completable operations build default, search,
 * filtered or restaurant results, and its getters read back cuisine types and names.
 */
package app.serp

import io.reactivex.Completable
import io.reactivex.Single
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType

interface SerpDataSource {

    fun loadDefaultResults(): Completable

    fun buildSearchResults(
        query: String,
        isPostcode: Boolean
    ): Completable

    fun buildFilteredResults(
        restaurants: List<Restaurant>,
        filters: List<String>,
        cuisines: List<String>
    ): Completable

    fun getCuisineTypes(): List<DisplayCuisineType>

    fun getCuisineNames(): List<String>

    fun buildRestaurantResults(
        restaurants: List<Restaurant>,
        cuisines: List<String>
    ): Completable

    /**
     * Unlike getCuisineNames, this delivers the names asynchronously as a Single.
     */
    fun observeCuisineNames(): Single<List<String>>
}
