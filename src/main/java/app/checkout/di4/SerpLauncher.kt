/*
 * Contract for starting the serp destination, or building its Intent, from either a postcode-based
 * or a coordinate-based argument set, with optional sort, filter and navigation details.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent

interface SerpLauncher {

    fun launch(context: Context, args: SerpArgs)

    fun createIntent(context: Context, args: SerpArgs): Intent

    sealed class SerpArgs {

        data class PostcodeArgs(
            val postcode: String,
            val title: String? = null,
            val sortAndFiltersArgs: SortAndFiltersArgs? = null,
            val navigation: Navigation? = null
        ) : SerpArgs()

        /**
         * Postcode is required even when coordinates are given, because the implementation trims
         * it and uses it as the title fallback.
         */
        data class LatLongArgs(
            val latitude: Double,
            val longitude: Double,
            val postcode: String,
            val title: String? = null,
            val sortAndFiltersArgs: SortAndFiltersArgs? = null,
            val navigation: Navigation? = null
        ) : SerpArgs()
    }

    /**
     * Every field is optional, and the implementation leaves each null one out of the URI. Both
     * lists are joined with "|".
     */
    data class SortAndFiltersArgs(
        val textFilter: String? = null,
        val dishQuery: String? = null,
        val cuisines: List<String>? = null,
        val sortOrder: String? = null,
        val filters: List<String>? = null
    )

    /**
     * A non-null type is sent as the navigation query parameter.
     */
    data class Navigation(val type: String?)
}
