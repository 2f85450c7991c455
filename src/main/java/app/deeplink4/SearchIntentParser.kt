/*
 * Builds a SearchQuery from an Intent. A plain launch reads the postcode extra, while a deep link
 * reads location, filters, cuisines, dish, sort order, postcode and title from its query string.
 */
package app.deeplink4

import android.content.Intent
import app.search.SearchQuery
import serp.model.LatLng2 as LatLng

object SearchIntentParser {
    @Suppress("CyclomaticComplexMethod")
    fun parse(intent: Intent): SearchQuery {
        val data = intent.dataString
        return if (data.isNullOrEmpty()) {
            // Parse search query from intent extra
            val bundle = intent.extras

            // A missing bundle or postcode gives an empty string, which also becomes the title.
            val postcode: String = bundle?.getString("postcode") ?: ""
            SearchQuery(
                postcode = postcode,
                title = postcode,
            )
        } else {
            // Parse a deep link
            val uri = data.parseUri()
            val latitude = uri.getQueryParameter("latitude")
            val longitude = uri.getQueryParameter("longitude")
            val filter = uri.getQueryParameter("filter")
            // Cuisines are only split on "|" here and are not matched against known cuisines.
            val cuisines = uri.getQueryParameter("cuisines")?.split("|")
            val filters =
                parseFilters(uri.getQueryParameter("filters")?.split("|"))
            val dish = uri.getQueryParameter("dish")
            val sorting = parseSortOrder(uri.getQueryParameter("sortOrder"))
            // Postcode and title are both required, and a link lacking either throws
            // NullPointerException.
            val postcode: String = uri.getQueryParameter("postcode")!!
            val title = uri.getQueryParameter("title")!!
            // Location is set only when both coordinates are present. A non-numeric coordinate
            // throws NumberFormatException.
            val location =
                if (latitude != null && longitude != null) {
                    LatLng(latitude = latitude.toDouble(), longitude = longitude.toDouble())
                } else {
                    null
                }
            SearchQuery(
                postcode = postcode,
                position = location,
                preFilter = filter,
                dishQuery = dish,
                selectedCuisines = cuisines,
                selectedFilters = filters,
                selectedSort = sorting,
                title = title,
            )
        }
    }
}
