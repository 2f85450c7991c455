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
        restaurantId: String,
        restaurantName: String,
        searchId: String,
        searchTerm: String,
        latitude: Double?,
        position: Int?,
        source: String?,
        userLatitude: Double?,
        userLongitude: Double?,
        deepLinkPath: String?,
        entryPoint: EntryPoint
    )

    /**
     * This takes the same parameters as openMenu but returns the Intent, so it can be used where
     * an Intent is needed, such as a redirect.
     */
    fun createMenuIntent(
        context: Context,
        restaurantId: String,
        restaurantName: String,
        searchId: String,
        searchTerm: String,
        latitude: Double?,
        position: Int?,
        source: String?,
        userLatitude: Double?,
        userLongitude: Double?,
        deepLinkPath: String?,
        entryPoint: EntryPoint
    ): Intent

    fun goToMenuScreen(
        context: Context,
        restaurantId: String,
        restaurantName: String,
        latitude: Double?,
        longitude: Double?
    )

    /**
     * Unlike goToMenuScreen, the coordinates default to null, so a favourite tile can call this
     * with just the id and name.
     */
    fun goToMenuScreenFromFavouriteTile(
        context: Context,
        restaurantId: String,
        restaurantName: String,
        latitude: Double? = null,
        longitude: Double? = null
    )

    fun createRestaurantIntent(context: Context, restaurantId: String, restaurantName: String): Intent
    fun createSearchIntent(context: Context, searchId: String, searchTerm: String): Intent
    fun createLocationIntent(context: Context, placeName: String, latitude: Double, longitude: Double): Intent

    /**
     * preferDeviceLocation is passed alongside coordinates that may be null, so it can apply when
     * no coordinates are given.
     */
    fun openMenuWithLocation(
        context: Context,
        restaurantId: String,
        restaurantName: String,
        searchId: String,
        searchTerm: String,
        preferDeviceLocation: Boolean,
        latitude: Double?,
        longitude: Double?,
        entryPoint: EntryPoint
    )
}
