/*
 * Builds and starts view intents for the dispatcher menu URI, limited to this app's package. Every
 * builder starts from createBaseIntent, which puts the restaurant SEO name in the URI query and
 * adds CLEAR_TOP. Most builders then mark where the launch came from with a from_ flag or an
 * origin extra and add location, area and display extras. Each open, goTo or start method only
 * starts what its create counterpart returns. The companion constants name the extra keys, and
 * createMenuIntent writes the same key texts as literals.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.renvalio.dispatcher.Dispatcher
import com.renvalio.dispatcher.MenuDispatcher

class RestaurantDispatcher2 : MenuDispatcher {

    /**
     * Every intent in this class gets its package and CLEAR_TOP here. With CLEAR_TOP, if the
     * activity that handles this URI is already in the task, everything above it is finished
     * before it handles the intent.
     */
    private fun createBaseIntent(context: Context, restaurantSeoName: String?): Intent {
        val intent = Intent(Intent.ACTION_VIEW, buildRestaurantUri(restaurantSeoName))
        intent.setPackage(context.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return intent
    }

    private fun buildRestaurantUri(restaurantSeoName: String?): Uri {
        val builder = Uri.Builder()
            .scheme("dispatcher")
            .authority("menu")
        if (restaurantSeoName != null) {
            builder.appendQueryParameter("restaurantSeoName", restaurantSeoName)
        }
        return builder.build()
    }

    /**
     * Always sets from_serp and is_search_location to true and puts origin, name and cuisines. The
     * optional values are added only when non-null, so an absent rating shows as a missing key,
     * not a zero.
     */
    override fun createMenuIntent(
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
        origin: MenuDispatcher.EntryPoint
    ): Intent {
        val intent = createBaseIntent(context, restaurantSeoName)

        // These literal keys have the same text as EXTRA_ORIGIN, EXTRA_RESTAURANT_NAME,
        // EXTRA_IS_SEARCH_LOCATION and the other companion constants, so this intent uses the same
        // keys as the other builders.
        intent.putExtra("from_serp", true)
        intent.putExtra("origin", origin)
        intent.putExtra("restaurant_name", restaurantName)
        intent.putExtra("cuisines", cuisines)
        intent.putExtra("is_search_location", true)

        // Latitude and longitude go in only as a pair: latitude 51.5 with longitude null puts
        // neither.
        if (latitude != null && longitude != null) {
            intent.putExtra("latitude", latitude)
            intent.putExtra("longitude", longitude)
        }

        if (areaId != null) {
            intent.putExtra("area_id", areaId)
        }

        if (logoUrl != null) {
            intent.putExtra("logo_url", logoUrl)
        }

        // The null checks smart-cast ratingAverage and ratingCount, so they are stored as
        // primitive double and int extras.
        if (ratingAverage != null) {
            intent.putExtra("rating_average", ratingAverage)
        }

        if (ratingCount != null) {
            intent.putExtra("rating_count", ratingCount)
        }

        if (dishVariationId != null) {
            intent.putExtra("dish_variation_id", dishVariationId)
        }

        return intent
    }

    /**
     * Routes through createAbfIntent rather than createMenuIntent, so the intent carries from_abf
     * and the caller's isSearchLocation, and has no cuisines or rating extras.
     */
    override fun openMenuWithLocation(
        context: Context,
        restaurantSeoName: String?,
        restaurantName: String,
        logoUrl: String?,
        areaId: String?,
        isSearchLocation: Boolean,
        latitude: Double?,
        longitude: Double?,
        origin: MenuDispatcher.EntryPoint
    ) {
        val intent = createAbfIntent(context, restaurantSeoName, restaurantName, logoUrl, areaId, isSearchLocation, latitude, longitude, origin)
        context.startActivity(intent)
    }

    /**
     * Forwards every argument unchanged to createMenuIntent and starts the result.
     */
    override fun openMenu(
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
        origin: MenuDispatcher.EntryPoint
    ) {
        val intent = createMenuIntent(
            context = context,
            restaurantSeoName = restaurantSeoName,
            restaurantName = restaurantName,
            logoUrl = logoUrl,
            cuisines = cuisines,
            ratingAverage = ratingAverage,
            ratingCount = ratingCount,
            areaId = areaId,
            latitude = latitude,
            longitude = longitude,
            dishVariationId = dishVariationId,
            origin = origin
        )
        context.startActivity(intent)
    }

    /**
     * Starts createFavouritesIntent, which adds from_favourites to the shared location and area
     * extras.
     */
    override fun goToMenuScreenFromFavouriteTile(
        context: Context,
        restaurantSeoName: String,
        areaId: String?,
        latitude: Double?,
        longitude: Double?
    ) {
        val intent = createFavouritesIntent(context, restaurantSeoName, areaId, latitude, longitude)
        context.startActivity(intent)
    }

    /**
     * Starts createMenuScreenIntent, which sets neither an entry-path flag nor an origin.
     */
    override fun goToMenuScreen(
        context: Context, restaurantSeoName: String, areaId: String?, latitude: Double?, longitude: Double?
    ) {
        val intent = createMenuScreenIntent(context, restaurantSeoName, areaId, latitude, longitude)
        context.startActivity(intent)
    }

    /**
     * Marks the launch as a deep link twice, with Dispatcher.DeepLink set to true and origin set
     * to DEEP_LINK, and keeps the campaign under utm_campaign; no location extras are set.
     */
    override fun createRestaurantIntent(context: Context, restaurantSeoName: String, utmCampaign: String): Intent {
        val intent = createBaseIntent(context, restaurantSeoName)
        intent.putExtra("Dispatcher.DeepLink", true)
        intent.putExtra(EXTRA_ORIGIN, MenuDispatcher.EntryPoint.DEEP_LINK)
        intent.putExtra(EXTRA_UTM_CAMPAIGN, utmCampaign)
        return intent
    }

    /**
     * Like createRestaurantIntent, but with origin DINE_IN and without the Dispatcher.DeepLink
     * flag.
     */
    override fun createSearchIntent(context: Context, restaurantSeoName: String, utmCampaign: String): Intent {
        val intent = createBaseIntent(context, restaurantSeoName)
        intent.putExtra(EXTRA_ORIGIN, MenuDispatcher.EntryPoint.DINE_IN)
        intent.putExtra(EXTRA_UTM_CAMPAIGN, utmCampaign)
        return intent
    }

    /**
     * A deep-link variant whose coordinates are non-null, so both are always put; it carries no
     * campaign.
     */
    override fun createLocationIntent(
        context: Context, restaurantSeoName: String, latitude: Double, longitude: Double
    ): Intent {
        val intent = createBaseIntent(context, restaurantSeoName)
        intent.putExtra("Dispatcher.DeepLink", true)
        intent.putExtra(EXTRA_ORIGIN, MenuDispatcher.EntryPoint.DEEP_LINK)
        intent.putExtra("latitude", latitude)
        intent.putExtra("longitude", longitude)
        return intent
    }

    /**
     * Unlike createMenuIntent, isSearchLocation comes from the caller, and there are no cuisines,
     * rating or dish variation extras. The optional extras follow the same rule of being added
     * only when non-null.
     */
    fun createAbfIntent(
        context: Context,
        restaurantSeoName: String?,
        restaurantName: String,
        logoUrl: String?,
        areaId: String?,
        isSearchLocation: Boolean,
        latitude: Double?,
        longitude: Double?,
        origin: MenuDispatcher.EntryPoint
    ): Intent {
        val intent = createBaseIntent(context, restaurantSeoName)

        intent.putExtra(EXTRA_FROM_ABF, true)
        intent.putExtra(EXTRA_ORIGIN, origin)
        intent.putExtra(EXTRA_RESTAURANT_NAME, restaurantName)
        intent.putExtra(EXTRA_IS_SEARCH_LOCATION, isSearchLocation)

        if (latitude != null && longitude != null) {
            intent.putExtra(EXTRA_LATITUDE, latitude)
            intent.putExtra(EXTRA_LONGITUDE, longitude)
        }

        if (areaId != null) {
            intent.putExtra(EXTRA_AREA_ID, areaId)
        }

        if (logoUrl != null) {
            intent.putExtra(EXTRA_LOGO_URL, logoUrl)
        }

        return intent
    }

    /**
     * Only the coordinate pair and the area id are added, so the intent has no origin or from_
     * flag.
     */
    fun createMenuScreenIntent(
        context: Context, restaurantSeoName: String, areaId: String?, latitude: Double?, longitude: Double?
    ): Intent {
        val intent = createBaseIntent(context, restaurantSeoName)

        if (latitude != null && longitude != null) {
            intent.putExtra(EXTRA_LATITUDE, latitude)
            intent.putExtra(EXTRA_LONGITUDE, longitude)
        }

        if (areaId != null) {
            intent.putExtra(EXTRA_AREA_ID, areaId)
        }

        return intent
    }

    /**
     * Same extras as createMenuScreenIntent, plus from_favourites set to true.
     */
    fun createFavouritesIntent(
        context: Context, restaurantSeoName: String, areaId: String?, latitude: Double?, longitude: Double?
    ): Intent {
        val intent = createBaseIntent(context, restaurantSeoName)
        intent.putExtra(EXTRA_FROM_FAVOURITES, true)

        if (latitude != null && longitude != null) {
            intent.putExtra(EXTRA_LATITUDE, latitude)
            intent.putExtra(EXTRA_LONGITUDE, longitude)
        }

        if (areaId != null) {
            intent.putExtra(EXTRA_AREA_ID, areaId)
        }

        return intent
    }

    /**
     * logoUrl and areaId are non-null here, so both keys are always put; the coordinates still
     * need both values.
     */
    fun createOrderIntent(
        context: Context,
        restaurantSeoName: String?,
        restaurantName: String,
        logoUrl: String,
        areaId: String,
        isSearchLocation: Boolean,
        latitude: Double?,
        longitude: Double?
    ): Intent {
        val intent = createBaseIntent(context, restaurantSeoName)

        intent.putExtra(EXTRA_FROM_ORDER, true)
        intent.putExtra(EXTRA_RESTAURANT_NAME, restaurantName)
        intent.putExtra(EXTRA_LOGO_URL, logoUrl)
        intent.putExtra(EXTRA_IS_SEARCH_LOCATION, isSearchLocation)
        intent.putExtra(EXTRA_AREA_ID, areaId)

        if (latitude != null && longitude != null) {
            intent.putExtra(EXTRA_LATITUDE, latitude)
            intent.putExtra(EXTRA_LONGITUDE, longitude)
        }
        return intent
    }

    /**
     * Location values come from params. With params null, area_id is still put, as an empty string
     * from orEmpty, and no coordinates are added.
     */
    fun createReorderIntent(
        context: Context,
        restaurantSeoName: String,
        basketId: String,
        params: Dispatcher.Reorder.LocationParams?
    ): Intent {
        val intent = createBaseIntent(context, restaurantSeoName)
        intent.putExtra(EXTRA_FROM_REORDER, true)
        intent.putExtra(EXTRA_AREA_ID, params?.bestPostcode.orEmpty())
        intent.putExtra(EXTRA_BASKET_ID, basketId)
        intent.putExtra(EXTRA_IS_SEARCH_LOCATION, params?.isSearchLocation)

        // Once params?.latitude is non-null, params itself is known to be non-null, which is why
        // params.longitude needs no safe call.
        if (params?.latitude != null && params.longitude != null) {
            intent.putExtra(EXTRA_LATITUDE, params.latitude)
            intent.putExtra(EXTRA_LONGITUDE, params.longitude)
        }

        return intent
    }

    /**
     * Starts the intent from createReorderIntent unchanged.
     */
    fun startReorder(
        context: Context,
        restaurantSeoName: String,
        basketId: String,
        params: Dispatcher.Reorder.LocationParams?
    ) {
        context.startActivity(createReorderIntent(context, restaurantSeoName, basketId, params))
    }

    /**
     * Starts the intent from createOrderIntent unchanged.
     */
    fun startOrder(
        context: Context,
        restaurantSeoName: String?,
        restaurantName: String,
        logoUrl: String,
        areaId: String,
        isSearchLocation: Boolean,
        latitude: Double?,
        longitude: Double?
    ) {
        context.startActivity(
            createOrderIntent(
                context, restaurantSeoName, restaurantName, logoUrl, areaId, isSearchLocation, latitude, longitude
            )
        )
    }

    /**
     * Extra key names shared by the builders above; changing one changes the key written by every
     * builder that uses it.
     */
    companion object {
        const val EXTRA_ORIGIN = "origin"
        const val EXTRA_LATITUDE = "latitude"
        const val EXTRA_LONGITUDE = "longitude"
        const val EXTRA_AREA_ID = "area_id"
        const val EXTRA_FROM_FAVOURITES = "from_favourites"
        const val EXTRA_FROM_ORDER = "from_order"
        const val EXTRA_FROM_REORDER = "from_reorder"
        const val EXTRA_FROM_ABF = "from_abf"
        const val EXTRA_UTM_CAMPAIGN = "utm_campaign"
        const val EXTRA_LOGO_URL = "logo_url"
        const val EXTRA_RESTAURANT_NAME = "restaurant_name"
        const val EXTRA_BASKET_ID = "basket_id"
        const val EXTRA_IS_SEARCH_LOCATION = "is_search_location"
    }
}
