/*
 * Opens a restaurant page from a deep link whose first path segment is the SEO name and whose
 * second names the page. The block builds a task stack with the home toggle screen at the bottom,
 * adds the matching restaurant screen on top when the name is valid, and starts them together.
 */
package app.links.commands

import android.app.TaskStackBuilder
import android.content.Context
import app.checkout.di4.RestaurantNavigator
import app.checkout.di4.ToggleNavigator
import app.crashlog.CrashReporter
import app.deeplink2.DeepLinkHandler
import app.links.SeoNameValidator

class RestaurantDeepLinkCommand(
    private val restaurantDispatcher: RestaurantNavigator,
    private val homeDispatcher: ToggleNavigator,
    private val crashLogger: CrashReporter,
    private val taskStackBuilder: (Context) -> TaskStackBuilder = { TaskStackBuilder.create(it) }
) : DeepLinkHandler() {
    private val seoNameSlug by pathSegment(0)
    private val restaurantPageSlug by pathSegment(1)

    override fun handle() {
        setBlock {
            // A missing path segment ends the block before anything is started, while an unknown
            // page name instead gives null and is handled below.
            val safeSeoName = seoNameSlug ?: return@setBlock
            val restaurantPageName = Screen.fromScreenName(restaurantPageSlug ?: return@setBlock)
            // The home intent is added first so that it sits under any restaurant screen in the
            // started stack.
            val builder = taskStackBuilder(it).addNextIntent(
                homeDispatcher.createToggleIntent(
                    it,
                    shouldCloseCurrentActivity = false
                )
            )

            // An invalid SEO name is reported along with the full uri, and then only the home
            // screen is started.
            if (!SeoNameValidator.isValidSeoName(safeSeoName)) {
                crashLogger.recordException(IllegalArgumentException("Deep link failed validation - uri:$uri"))
                builder.startActivities()
                return@setBlock
            }

            when (restaurantPageName) {
                Screen.Menu -> builder.addNextIntent(
                    restaurantDispatcher.createMenuIntent(
                        it,
                        safeSeoName
                    )
                )
                Screen.Info -> builder.addNextIntent(
                    restaurantDispatcher.createRestaurantDeepLink(it, safeSeoName)
                )
                Screen.Reviews -> builder.addNextIntent(
                    restaurantDispatcher.createRestaurantShortcutIntent(
                        it,
                        safeSeoName
                    )
                )
                // An unrecognised page, e.g. /abc/photos, still starts the stack, with only the
                // home screen in it.
                null -> Unit
            }
            builder.startActivities()
        }
    }

    enum class Screen(val screenName: String) {
        Menu("menu"),
        Info("info"),
        Reviews("reviews");

        companion object {
            /**
             * Matching is exact on the lowercase names, so "Menu" returns null.
             */
            private val map = Screen.values().associateBy(Screen::screenName)
            fun fromScreenName(screenName: String) = map[screenName]
        }
    }
}
