/*
 * Exposes the data source's cuisine names as a Single, fetched anew on each invoke call.
 */
package app.serp.results

import app.serp.SerpDataSource
import io.reactivex.Single

class GetSelectedCuisineFiltersNamesFunction(
    private val serpDataSource: SerpDataSource
) {
    operator fun invoke(): Single<List<String>> = serpDataSource.observeCuisineNames()
}
