package com.renvalio.dispatcher

import android.content.Context
import android.content.Intent

/**
 * Menu navigation. The open/goTo methods return nothing, while the create* methods return an
 * Intent the caller launches or passes on.
 */
interface MenuDispatcher {

    /**
     * Represents the different entry points from which the user can access the menu
     */
    enum class EntryPoint {
        SERP,
        SERP_ACTIVE_BASKET_FINDER,
        HOME_RECOMMENDED_DISH,
        HOME_RECOMMENDED_RESTAURANT,
        HOME_ACTIVE_BASKET_FINDER,
        DEEP_LINK,
        ORDERS_ACTIVE_BASKET_FINDER,
        DINE_IN,
        UNKNOWN
    }

    fun openMenu(
        context: Context,
        restaurantSeoName: String?,
        restaurantName: String,
        logoUrl: String?,
        cuisines: String,
        ratingAverage: Double?,
        ratingCount: Int?,
        areaId: String?,
        latitude: Double?,
        longitude: Double?,
        dishVariationId: String?,
        origin: EntryPoint
    )

    /**
     * This takes the same parameters as openMenu but returns the Intent, so it can be used where
     * an Intent is needed, such as a redirect.
     */
    fun createMenuIntent(
        context: Context,
        restaurantSeoName: String?,
        restaurantName: String,
        logoUrl: String?,
        cuisines: String,
        ratingAverage: Double?,
        ratingCount: Int?,
        areaId: String?,
        latitude: Double?,
        longitude: Double?,
        dishVariationId: String?,
        origin: EntryPoint
    ): Intent

    fun goToMenuScreen(
        context: Context,
        restaurantSeoName: String,
        areaId: String?,
        latitude: Double?,
        longitude: Double?
    )

    /**
     * Unlike goToMenuScreen, the coordinates default to null, so a favourite tile can call this
     * with just the seo name and area.
     */
    fun goToMenuScreenFromFavouriteTile(
        context: Context,
        restaurantSeoName: String,
        areaId: String?,
        latitude: Double? = null,
        longitude: Double? = null
    )

    fun createRestaurantIntent(context: Context, restaurantSeoName: String, utmCampaign: String): Intent
    fun createSearchIntent(context: Context, restaurantSeoName: String, utmCampaign: String): Intent
    fun createLocationIntent(context: Context, restaurantSeoName: String, latitude: Double, longitude: Double): Intent

    /**
     * isSearchLocation is passed alongside coordinates that may be null, so it can apply when
     * no coordinates are given.
     */
    fun openMenuWithLocation(
        context: Context,
        restaurantSeoName: String?,
        restaurantName: String,
        logoUrl: String?,
        areaId: String?,
        isSearchLocation: Boolean,
        latitude: Double?,
        longitude: Double?,
        origin: EntryPoint
    )
}
