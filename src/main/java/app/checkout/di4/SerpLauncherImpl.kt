package app.checkout.di4

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.crashlog.AppLog
import app.checkout.di4.SerpLauncher.SerpArgs

class SerpLauncherImpl : SerpLauncher {

    override fun launch(context: Context, args: SerpArgs) {
        context.startActivity(createIntent(context, args))
    }

    override fun createIntent(context: Context, args: SerpArgs): Intent {
        // Postcode-only arguments leave both coordinates null, and the validity check below treats
        // null as missing.
        var latitude: Double? = null
        var longitude: Double? = null
        var postcode = ""
        var title: String? = null

        var textFilter: String? = null
        var dishQuery: String? = null
        var cuisines: List<String>? = null
        var sortOrder: String? = null
        var filters: List<String>? = null
        var navigation: String? = null

        // The sealed hierarchy has exactly these two subclasses, so this when covers every case.
        // The sort and filter locals stay null when sortAndFiltersArgs is null.
        when (args) {
            is SerpArgs.LatLongArgs -> {
                latitude = args.latitude
                longitude = args.longitude
                postcode = args.postcode
                title = args.title
                (args.sortAndFiltersArgs)?.apply {
                    textFilter = this.textFilter
                    dishQuery = this.dishQuery
                    cuisines = this.cuisines
                    sortOrder = this.sortOrder
                    filters = this.filters
                }
                navigation = args.navigation?.type
            }
            is SerpArgs.PostcodeArgs -> {
                postcode = args.postcode
                title = args.title
                (args.sortAndFiltersArgs)?.apply {
                    textFilter = this.textFilter
                    dishQuery = this.dishQuery
                    cuisines = this.cuisines
                    sortOrder = this.sortOrder
                    filters = this.filters
                }
                navigation = args.navigation?.type
            }
        }
        // Trimming happens before the builder, so both the postcode parameter and the title
        // fallback get the trimmed value, e.g. " AB1 2CD " becomes "AB1 2CD".
        postcode = postcode.trim()

        // Title falls back to the postcode when it is null or empty, so a null title with postcode
        // "AB1 2CD" sends the title "AB1 2CD".
        val uriBuilder = Uri.Builder()
            .scheme("dispatcher")
            .authority(AUTHORITY_SERP)
            .appendQueryParameter(KEY_PARAMETER_TITLE, title.run { if (isNullOrEmpty()) postcode else this})
            .appendQueryParameter(KEY_PARAMETER_POSTCODE, postcode)

        textFilter?.let {
            uriBuilder.appendQueryParameter(
                KEY_PARAMETER_FILTER,
                it
            )
        }
        dishQuery?.let {
            uriBuilder.appendQueryParameter(
                KEY_PARAMETER_DISH,
                it
            )
        }
        cuisines?.let {
            // Each cuisine is URI-encoded before the list is joined
            uriBuilder.appendQueryParameter(
                KEY_PARAMETER_CUISINES,
                it.joinToString(separator = CUISINES_SEPARATOR) { cuisine -> Uri.encode(cuisine) }
            )
        }

        // Coordinates are sent only as a pair, and only when neither is null or exactly 0.0.
        // Latitude 51.5 with longitude 0.0 sends neither.
        if (isValidCoordinate(latitude) && isValidCoordinate(longitude)) {
            uriBuilder.appendQueryParameter(
                KEY_PARAMETER_LATITUDE,
                latitude.toString()
            )
            uriBuilder.appendQueryParameter(
                KEY_PARAMETER_LONGITUDE,
                longitude.toString()
            )
        }

        sortOrder?.let {
            uriBuilder.appendQueryParameter(
                KEY_PARAMETER_SORTORDER,
                it
            )
        }
        // Unlike cuisines, filter entries are joined without encoding each one first. The builder
        // then encodes only the joined value.
        filters?.let {
            uriBuilder.appendQueryParameter(
                KEY_PARAMETER_FILTERS,
                it.joinToString(separator = FILTERS_SEPARATOR)
            )
        }
        navigation?.let {
            uriBuilder.appendQueryParameter(
                KEY_PARAMETER_NAVIGATION,
                it
            )
        }

        // If the target activity is already in the task, clear-top removes the activities above it
        // and single-top delivers this Intent to it instead of creating a new instance.
        return Intent(Intent.ACTION_VIEW, uriBuilder.build())
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .setPackage(context.packageName).also {
                // The data is the URI passed to the constructor above, so it is non-null here. The
                // full query is logged under the DISPATCHER tag.
                AppLog.debugWithTag(TAG, it.data!!.toString())
            }
    }

    private companion object {
        const val TAG = "DISPATCHER"
        const val AUTHORITY_SERP = "serp"
        const val KEY_PARAMETER_LATITUDE = "latitude"
        const val KEY_PARAMETER_LONGITUDE = "longitude"

        const val KEY_PARAMETER_POSTCODE = "postcode"

        const val KEY_PARAMETER_TITLE = "title"
        const val KEY_PARAMETER_CUISINES = "cuisines"
        const val KEY_PARAMETER_FILTER = "filter"
        const val KEY_PARAMETER_DISH = "dish"
        const val KEY_PARAMETER_SORTORDER = "sortOrder"
        const val KEY_PARAMETER_FILTERS = "filters"
        const val KEY_PARAMETER_NAVIGATION = "navigation"
        /**
         * Cuisines and filters share the pipe separator. Cuisine entries are encoded before
         * joining, so a "|" inside one does not appear raw in the joined value.
         */
        const val CUISINES_SEPARATOR = "|"
        const val FILTERS_SEPARATOR = "|"
    }

}
