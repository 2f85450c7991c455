/*
 * Turns a legacy international link into a task stack of home plus a location-based menu screen.
 * The restaurant SEO name, lat and long come from query parameters. If any of them is invalid, the
 * failure is reported and only home is started.
 */
package app.links.commands

import android.app.TaskStackBuilder
import android.content.Context
import app.checkout.di4.ToggleNavigator
import app.crashlog.CrashReporter
import app.deeplink2.DeepLinkHandler
import app.links.SeoNameValidator
import com.renvalio.dispatcher.MenuDispatcher

class LegacyInternationalDeepLinkCommand(
    private val menuDispatcher: MenuDispatcher,
    private val homeDispatcher: ToggleNavigator,
    private val crashLogger: CrashReporter,
    private val taskStackBuilder: (Context) -> TaskStackBuilder = { TaskStackBuilder.create(it) },
) : DeepLinkHandler() {

    private val restaurantSeoName by createQueryParam("restaurantSeoName")

    // registered but never read
    private val postcode by createDefaultQueryParam()

    val lat by createQueryParam("lat")

    val long by createQueryParam("long")

    override fun handle() = setBlock { context ->
        val builder = taskStackBuilder(context)
            .addNextIntent(homeDispatcher.createToggleIntent(context, false))
        // A missing name becomes empty and still goes through the validator. Lat and long must
        // parse as doubles, so "51.5" passes, while "abc" or an absent value gives null.
        val _restaurantSeoName = readRestaurantSeoName().orEmpty()
        val _lat = lat.orEmpty().toDoubleOrNull()
        val _long = long.orEmpty().toDoubleOrNull()
        if (!SeoNameValidator.isValidSeoName(_restaurantSeoName) || _lat == null || _long == null) {
            crashLogger.recordException(IllegalArgumentException("Legacy international deep link failed validation - uri:$uri"))
            // Home is still started, so the link lands somewhere even when validation fails.
            builder.startActivities()
            return@setBlock
        }
        builder.addNextIntent(
            menuDispatcher.createLocationIntent(
                context,
                _restaurantSeoName,
                _lat,
                _long,
            )
        )
        // Back from the menu returns to home, which was added first.
        builder.startActivities()
    }

    private fun readRestaurantSeoName() = restaurantSeoName
}
