/*
 * Turns a restaurant web link into screen intents. Path segment 0 must be a slug starting with
 * "restaurants-", path segment 1 selects the menu, reviews or info screen, and utm_campaign is
 * passed only to the menu intent. On resume the intent is built. If the activity is its task's
 * root, home is started beneath it; otherwise the intent is started alone. Any
 * IllegalArgumentException, including a failed slug check, is recorded and the home toggle screen
 * is opened instead.
 */
package app.links.commands

import android.app.Activity
import android.content.Context
import androidx.core.app.TaskStackBuilder
import app.checkout.di4.RestaurantNavigator
import app.checkout.di4.ToggleNavigator
import app.crashlog.CrashReporter
import app.deeplink2.DeepLinkHandler
import app.links.SeoNameValidator

class RestaurantLinkCommand (
    private val restaurantDispatcher: RestaurantNavigator,
    private val homeDispatcher: ToggleNavigator,
    private val crashLogger: CrashReporter,
    private val taskStackBuilder: (Context) -> TaskStackBuilder = { TaskStackBuilder.create(it) }
) : DeepLinkHandler() {

    private lateinit var activity: Activity
    private val seoNameSlugProperty = createPathSegment(0)

    private val restaurantPageSlugProperty = createPathSegment(1)
    private val utmCampaignProperty = createQueryParam(QUERY_UTM_CAMPAIGN)

    //Will be something like restaurants-hambreguesas-name
    private val seoNameSlug by seoNameSlugProperty

    // Example: "restaurants-hambreguesas-name" becomes "-hambreguesas-name" after replaceBefore,
    // then "hambreguesas-name" after substringAfter, which must still pass SeoNameValidator. Being
    // lazy, it throws on first read, inside handle's try block.
    private val restaurantSlug by lazy {
        seoNameSlug?.takeIf { it.startsWith("restaurants-") }?.replaceBefore("-", "")?.substringAfter("-")?.takeIf { SeoNameValidator.isValidSeoName(it) }
            ?: throw IllegalArgumentException("Web deep link failed validation - uri:$uri")
    }

    private val restaurantPageSlug by restaurantPageSlugProperty
    private val utmCampaign by utmCampaignProperty

    override fun handle() {
        onResume { originalActivity ->
            activity = originalActivity as Activity
            try {

                val intent = when (RestaurantScreen.findByScreenName(restaurantPageSlug)) {
                    RestaurantScreen.Menu -> restaurantDispatcher.createMenuIntent(activity, restaurantSlug, utmCampaign.orEmpty())
                    RestaurantScreen.Info -> restaurantDispatcher.createRestaurantDeepLink(activity, restaurantSlug)
                    RestaurantScreen.Reviews -> restaurantDispatcher.createRestaurantShortcutIntent(activity, restaurantSlug)
                }

                // With no screen beneath it in the task, home is stacked under the restaurant
                // screen so that Back lands on home.
                if (activity.isTaskRoot) {
                    taskStackBuilder(originalActivity)
                        .addNextIntent(homeDispatcher.createToggleIntent(originalActivity, false))
                        .addNextIntent(intent)
                        .startActivities()
                } else {
                    activity.startActivity(intent)
                }
            } catch (e: IllegalArgumentException) {
                crashLogger.recordException(e)
                homeDispatcher.openToggle(activity, false)
            }
        }
    }

    enum class RestaurantScreen(val screenName: String?) {
        Menu("menu"),
        Reviews("reviews"),
        Info(null),
        ;

        companion object {
            /**
             * A missing or unrecognised page segment resolves to Info; a null name matches Info's
             * null directly.
             */
            fun findByScreenName(name: String?) = values().find { it.screenName == name } ?: Info
        }
    }

    companion object {
        private const val QUERY_UTM_CAMPAIGN = "utm_campaign"
    }
}
