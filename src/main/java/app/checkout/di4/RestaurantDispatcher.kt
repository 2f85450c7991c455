/*
 * Implements RestaurantNavigator by handing every intent to one of three injected launchers. Menu
 * intents go to MenuDispatcher, restaurant deep links go to the restaurant info launcher, and
 * shortcut intents go to the reviews launcher. Only goToRestaurantMenuScreen starts an activity
 * itself; the other methods return intents for callers to start.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent
import com.renvalio.dispatcher.MenuDispatcher

class RestaurantDispatcher(
    private val menuDispatcher: MenuDispatcher,
    private val restaurantInfoDispatcher: RestaurantInfoLauncher,
    private val reviewsDispatcher: ReviewsLauncher
) : RestaurantNavigator {

    override fun goToRestaurantMenuScreen(
        context: Context,
        restaurantSeoName: String,
        restaurantName: String,
        latitude: Double?,
        longitude: Double?,
        cuisines: String,
        logoUrl: String?,
        ratingAverage: Double?,
        ratingCount: Int?,
        dishVariationId: String?,
        postcode: String?,
        origin: MenuDispatcher.EntryPoint
    ) {
        // The arguments are reordered for createMenuIntent: logoUrl, cuisines, rating average,
        // rating count and postcode come before latitude and longitude. A change to either
        // signature must keep the positions matching.
        context.startActivity(
            menuDispatcher.createMenuIntent(
                context, restaurantSeoName, restaurantName, logoUrl, cuisines, ratingAverage, ratingCount, postcode, latitude,
                longitude, dishVariationId, origin
            )
        )
    }

    /**
     * Passes the seo name and utmCampaign through to MenuDispatcher.createRestaurantIntent.
     */
    override fun createMenuIntent(context: Context, restaurantSeoName: String, utmCampaign: String): Intent =
        menuDispatcher.createRestaurantIntent(context, restaurantSeoName, utmCampaign)

    override fun createRestaurantDeepLink(context: Context, restaurantSeoName: String): Intent =
        this.buildRestaurantInfoIntent(
            context,
            restaurantSeoName,
            null,
            null,
            null,
            null,
            null,
        )

    override fun createRestaurantShortcutIntent(context: Context, restaurantSeoName: String): Intent =
        this.buildReviewsIntent(
            context,
            restaurantSeoName,
            null,
            null,
            null,
            null,
            null,
        )

    /**
     * Builds the intent from context and restaurantSeoName through the restaurant info launcher.
     */
    fun buildRestaurantInfoIntent(
        context: Context,
        restaurantSeoName: String,
        outletCode: String?,
        latitude: Double?,
        longitude: Double?,
        flag: Boolean?,
        count: Int?,
    ): Intent = restaurantInfoDispatcher.createIntent(context, restaurantSeoName)

    /**
     * Builds the intent from context and restaurantSeoName through the reviews launcher.
     */
    fun buildReviewsIntent(
        context: Context,
        restaurantSeoName: String,
        outletCode: String?,
        latitude: Double?,
        longitude: Double?,
        flag: Boolean?,
        count: Int?,
    ): Intent = reviewsDispatcher.createIntent(context, restaurantSeoName)
}
