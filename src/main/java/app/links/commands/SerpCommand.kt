/*
 * Base for deep links that open search results. Subclasses supply the search text and filters, and
 * the block turns the location and refinement query parameters into launcher arguments before
 * launching the results screen.
 */
package app.links.commands

import app.checkout.di4.SerpLauncher
import app.deeplink2.DeepLinkHandler

abstract class SerpCommand(private val serpDispatcher: SerpLauncher) : DeepLinkHandler() {
    abstract val searchText: String?
    abstract val filters: String?
    private val lat by queryParam()
    private val long by queryParam()
    private val refine by queryParam()
    private val sort by queryParam()
    private val q by queryParam()

    override fun handle() {
        setBlock {
            // Coordinates that fail to parse become null, so a bad lat or long falls back to
            // postcode search below.
            val latNumber = lat?.toDoubleOrNull()
            val lngNumber = long?.toDoubleOrNull()
            // The lists are split on commas without trimming, e.g. "pizza,sushi" gives [pizza,
            // sushi]; refine feeds cuisines and the subclass filters feed filters.
            val currentRefine = refine?.split(",")
            val currentSearch = searchText ?: ""
            val refineFilters = filters?.split(",")
            // Sort and filter arguments are built when any one of the four inputs is present, and
            // are null otherwise.
            val sortFilters = if (currentRefine != null || refineFilters != null || sort != null || q != null) {
                SerpLauncher.SortAndFiltersArgs(
                    sortOrder = sort,
                    textFilter = q,
                    filters = refineFilters,
                    cuisines = currentRefine
                )
            } else null

            val args = if (latNumber != null && lngNumber != null) {
                SerpLauncher.SerpArgs.LatLongArgs(
                    latitude = latNumber,
                    longitude = lngNumber,
                    postcode = currentSearch,
                    sortAndFiltersArgs = sortFilters
                )
            } else {
                SerpLauncher.SerpArgs.PostcodeArgs(
                    postcode = currentSearch,
                    sortAndFiltersArgs = sortFilters
                )
            }
            serpDispatcher.launch(context = it, args = args)
        }
    }
}
