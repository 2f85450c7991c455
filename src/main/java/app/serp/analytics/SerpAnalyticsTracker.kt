/*
 * Turns search results screen activity into analytics. Most methods fill an AnalyticsEvent builder
 * with fixed screen, category and action strings plus values from restaurants, filters and basket
 * figures, then pass the built event to eventLogger. Menu navigation instead goes to apiService as
 * a RestaurantTrackerEvent, stamped with the clock's current time and the last search call time.
 * Shared private helpers keep formats the same across events: "|" joins lists, "None" fills empty
 * values, and global filters become one lowercase label. The class holds no mutable state, and
 * each call builds and sends its own event.
 */
package app.serp.analytics

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import app.auth.SessionProvider
import app.auth.toUserDetails
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import app.filter.RestaurantFilter
import serp.impressions.ImpressionsFormatter
import app.impressions.ImpressionItem
import app.impressions.ImpressionsAnalyticsData
import java.time.Clock
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import app.analytics3.AnalyticsLabel
import app.analytics4.EventConsumer
import app.tracking3.PostcodeFormatter
import app.tracking3.RestaurantTrackerApi
import app.tracking3.RestaurantTrackerEvent
import serp.model.RestaurantImpression
import app.search.GoToRestaurantScreenEvent
import app.search.SearchUiAction
import io.reactivex.Maybe
import io.reactivex.Observable
import app.accessibility.PostcodeNormalizer
import app.clock.AnalyticsEvent
import app.serp.SerpEventTracker
import util.TextUtil

/**
 * Implements SerpEventTracker over the injected logger, tracking API, install preferences and
 * session provider; the clock supplies both the request timestamp and the zone used when
 * formatting times.
 */
class SerpAnalyticsTracker(
    private val postcodeConverter: PostcodeNormalizer,
    private val eventLogger: EventConsumer,
    private val apiService: RestaurantTrackerApi,
    private val sharedPreferences: SharedPreferences,
    private val outcode: PostcodeFormatter,
    private val authStateProvider: SessionProvider,
    private val clock: Clock,
) : SerpEventTracker {

    /**
     * Sends a SimpleV2 dish-search event whose label is whatever the caller passes.
     */
    override fun trackScreen(eventLabel: String) {
        eventLogger.handle(
            AnalyticsEvent
                .builder("SimpleV2")
                .putString("screen", "/serp")
                .putString("eventCategory", "engagement")
                .putString("eventAction", "form_dish_search")
                .putString("eventLabel", eventLabel)
                .build(),
        )
    }

    /**
     * Sends one RestaurantImpressions event for the whole list; the list text comes from
     * ImpressionsFormatter, and cuisine and global filters follow the same "|" and "None" rules as
     * the click event.
     */
    override fun trackRestaurantImpressions(
        restaurantsImpressions: List<RestaurantImpression>,
        currentSortingType: String,
        globalFilters: Set<RestaurantFilter>,
        appliedCuisineFilters: List<String>,
        conversationId: String,
    ) {
        val appliedCuisineFiltersAsString = appliedCuisineFilters.joinCuisines()
        val eventBuilder = AnalyticsEvent
            .builder("RestaurantImpressions")
            .putString(
                "restaurant list",
                ImpressionsFormatter.format(restaurantsImpressions),
            )
            .putString("list_sortFilter", currentSortingType)
            .putString("list_categoryFilter", appliedCuisineFiltersAsString.emptyToNone())
            .putString("conversationId", conversationId)
            .addGlobalFilters(globalFilters)

        eventLogger.handle(eventBuilder.build())
    }

    override fun trackRestaurantClick(
        restaurant: DisplayRestaurant,
        position: Int,
        conversationId: String,
        currentSortingType: String,
        globalFilters: Set<RestaurantFilter>,
        appliedCuisineFilters: List<String>,
    ) {
        // Turns the comma-space separated cuisine text into pipe form, e.g. "Pizza, Italian"
        // becomes "Pizza|Italian"; the primary cuisine comes from TextUtil.firstToken with the
        // same ", " separator.
        val restaurantCuisinesString = restaurant.cuisineTypes.replace(Regex(", "), "|")
        val primaryCuisine = TextUtil.firstToken(restaurant.cuisineTypes, ", ")
        // Delivery-only is checked first, so a restaurant with both flags set is reported as
        // "delivery"; with neither flag set, both options are listed.
        val deliveryOptions = when {
            restaurant.deliveryOnlyFlag -> "delivery"
            restaurant.collectionOnlyFlag -> "collection"
            else -> "delivery|collection"
        }

        // Only the first deal counts: a first deal with value 20 gives "20%", and no deals gives
        // "no promotion".
        val promotionValue = when {
            restaurant.deals.isEmpty() -> "no promotion"
            else -> "${restaurant.deals.get(0).value}%"
        }

        val rating = restaurant.ratingStars.toString()
        // A missing rating count falls back to "0" and missing delivery bands to 0.0, so these
        // keys are always present.
        val numberOfRating = restaurant.numberOfRatings?.toString() ?: ZERO
        val displayPosition = position.toString()
        val deliveryCost = restaurant.deliveryCostMinBand ?: 0.0
        val deliveryMin = restaurant.deliveryMinimumOrderValueBand ?: 0.0
        val appliedCuisineFiltersAsString = appliedCuisineFilters.joinCuisines()
        // Open is the inverse of closedFlag (a closed restaurant gives 0), while new maps directly
        // (a new one gives 1); trData_list is always "serp".
        val eventBuilder = AnalyticsEvent
            .builder("RestaurantClick")
            .putString("trData_trId", restaurant.id.toString())
            .putString("trData_name", restaurant.name)
            .putInt("trData_open", if (restaurant.closedFlag) ZERO_INT else ONE)
            .putInt("trData_new", if (restaurant.isNew) ONE else ZERO_INT)
            .putString("trData_cuisines", restaurantCuisinesString)
            .putString("trData_primaryCuisine", primaryCuisine)
            .putString("trData_rating_average", rating)
            .putString("trData_rating_nRatings", numberOfRating)
            .putString("trData_promotion", promotionValue)
            .putBoolean("trData_topPlacement", restaurant.isSponsored)
            .putString("trData_deliveryOptions", deliveryOptions)
            .putString("trData_position", displayPosition)
            .putString("trData_list", EVENT_RESTAURANT_LIST_SERP_LABEL)
            .putDouble("trData_menu_deliveryCost", deliveryCost)
            .putDouble("trData_menu_minAmount", deliveryMin)
            .putString("conversationId", conversationId)
            .putString("list_sortFilter", currentSortingType)
            .putString("list_categoryFilter", appliedCuisineFiltersAsString.emptyToNone())
            .addGlobalFilters(globalFilters)
        eventLogger.handle(eventBuilder.build())
    }

    /**
     * Basket events share basketEvent's fields and differ only in eventLabel, which must be added
     * before build.
     */
    override fun trackClearBasket(restaurantId: Long, basketTotal: Double, numberOfItems: Int) {
        val event = basketEvent(restaurantId, basketTotal, numberOfItems)
            .putString("eventLabel", LABEL_PATH_CLICK_CLEAR_ORDER)
        eventLogger.handle(event.build())
    }

    /**
     * Reports closing the basket finder with the click_close label.
     */
    override fun trackRefresh() {
        val event = AnalyticsEvent
            .builder("SimpleV2")
            .putString("screenName", "/serp")
            .putString("eventCategory", "engagement")
            .putString("eventAction", "form_basket_finder")
            .putString("eventLabel", LABEL_PATH_CLICK_CLOSE)
        eventLogger.handle(event.build())
    }

    /**
     * Unlike the other methods, this goes to apiService rather than eventLogger, keyed by the
     * restaurant id from the navigation event.
     */
    override fun trackNavigation(
        navigationEvent: GoToRestaurantScreenEvent,
        conversationId: String,
        lastSearchApiCallTime: ZonedDateTime,
    ) {
        apiService.trackMenuView(
            navigationEvent.restaurantId,
            buildRequest(navigationEvent, conversationId, lastSearchApiCallTime),
        )
    }

    /**
     * Sends one event per inner list of items, each carrying the same params and list name.
     */
    override fun trackImpressions(impressionsAnalyticsData: ImpressionsAnalyticsData) {
        val eventsImpressions = impressionsAnalyticsData.items
        val impressions = impressionsAnalyticsData.params
        val eventName = impressionsAnalyticsData.eventType.eventName
        // With no item lists, one event with an empty items array is still sent.
        if (eventsImpressions.items.isNotEmpty()) {
            eventsImpressions.items.forEach { impressionsList ->
                sendImpressions(
                    eventName,
                    eventsImpressions.listName,
                    impressions,
                    impressionsList,
                )
            }
        } else {
            sendImpressions(eventName, eventsImpressions.listName, impressions, emptyList())
        }
    }

    /**
     * Banner view event, sent under the Screen event name with engagement fields.
     */
    override fun trackLorvoTixBanner() {
        eventLogger.handle(
            AnalyticsEvent.builder("Screen")
                .putString("screenName", "/serp")
                .putString("eventCategory", "engagement")
                .putString("eventAction", "banner_cheeky_tuesday_promotion")
                .putString("eventLabel", VIEW_SERP_BANNER).build(),
        )
    }

    /**
     * Plain screen view for /serp with no other fields.
     */
    override fun trackScreenView() {
        eventLogger.handle(
            AnalyticsEvent.builder("Screen")
                .putString("screen", "/serp")
                .build(),
        )
    }

    /**
     * Only the clear-all-filters link produces an event; every other action is ignored.
     */
    override fun trackUiAction(uiAction: SearchUiAction) {
        when (uiAction) {
            SearchUiAction.CLEAR_ALL_FILTERS_LINK_CLICKED -> {
                eventLogger.handle(
                    AnalyticsEvent.builder("Filters")
                        .putString("action", "clear_all")
                        .putString("component_name", "serp_results")
                        .putString("component_type", "list")
                        .putString("component_objects", "filters")
                        .build(),
                )
            }
            else ->{}
        }
    }

    /**
     * Same basket fields as trackClearBasket, labelled as a basket finder click.
     */
    override fun trackBravaNiaClick(restaurantId: Long, basketTotal: Double, numberOfItems: Int) {
        val event = basketEvent(restaurantId, basketTotal, numberOfItems)
            .putString("eventLabel", LABEL_PATH_CLICK_BASKET_FINDER)
        eventLogger.handle(event.build())
    }

    @SuppressLint("CheckResult")
    override fun trackSerpLoaded(
        restaurants: List<DisplayRestaurant>,
        postCode: String,
        currentSortingType: String,
        appliedCusineFilters: List<String>,
        appliedNameFilter: String,
        globalFilters: Set<RestaurantFilter>,
        cyleRexQuery: String,
        cyleRexUserInput: String,
        conversationId: String,
    ) {
        // The counts overlap: open plus closed equals the list size, while one restaurant can also
        // count as new, sponsored and with promotion.
        val open = restaurants.filter { !it.closedFlag }.size
        val closed = restaurants.filter { it.closedFlag }.size
        val new = restaurants.filter { it.isNew }.size
        val sponsored = restaurants.filter { it.isSponsored }.size
        val promotion = restaurants.filter { it.deals.isNotEmpty() }.size
        // Used as the location when the postcode gives none
        val userInput = restaurants.firstOrNull()?.shortResultText ?: NONE
        // Both values come from postcodeConverter; an empty outcode makes list_location fall back
        // to userInput.
        val location = postcodeConverter.normalizeOutcode(postCode)
        val postcodeDistrict = postcodeConverter.normalizeDistrict(postCode)
        val eventBuilder = AnalyticsEvent
            .builder("Serp")
            .putString("list_openTrs", open.toString())
            .putString("list_closedTrs", closed.toString())
            .putString("list_newTrs", new.toString())
            .putString("list_sponsoredTrs", sponsored.toString())
            .putString("list_promotionTrs", promotion.toString())
            .putString(
                "list_categoryFilter",
                if (appliedCusineFilters.isEmpty()) {
                    NONE
                } else {
                    appliedCusineFilters.joinCuisines()
                },
            )
            .putString("list_sortFilter", currentSortingType)
            .putString("list_location", if (location.isEmpty()) userInput else location)
            .putString("list_postcodeDistrict", postcodeDistrict)
            .putString("list_searchFilter", cyleRexQuery.searchFilterLabel(appliedNameFilter))
            .putString("list_searchInput", cyleRexUserInput)
            .putString("conversationId", conversationId)
        // Same filter handling as addGlobalFilters, written inline; here subscribe has only a
        // success handler.
        if (globalFilters.isEmpty()) {
            eventBuilder.putString("list_otherFilters", NONE)
        } else {
            // fromIterable and reduce run without a scheduler, so the label is written
            // synchronously during subscribe, before build below.
            globalFilters
                .globalFilterLabels()
                .subscribe { eventBuilder.addOtherFilters(it) }
        }
        eventLogger.handle(eventBuilder.build())
    }

    override fun trackFilterOpened() {
        eventLogger.handle(
            AnalyticsEvent.builder("Screen")
                .putString("screen", "/serp/refine").build(),
        )
    }

    override fun trackFilterClosed() {
         eventLogger.handle(
             AnalyticsEvent.builder("Screen")
                .putString("screenName", "/serp")
                .putString("eventCategory", "engagement")
                .putString("eventAction", "banner_cheeky_tuesday_promotion")
                .putString("eventLabel", CLICK_SERP_FILTER).build(),
         )
    }

    override fun trackBravaNiaView(restaurantId: Long, basketTotal: Double, numberOfItems: Int) {
        val event = basketEvent(restaurantId, basketTotal, numberOfItems)
            .putString("eventLabel", LABEL_PATH_VIEW_BASKET_FINDER)
        eventLogger.handle(event.build())
    }

    override fun trackViewMenuClick(
        restaurantId: Long,
        basketTotal: Double,
        numberOfItems: Int
    ) {
        val event = basketEvent(restaurantId, basketTotal, numberOfItems)
            .putString("eventLabel", LABEL_PATH_CLICK_VIEW_MENU)
        eventLogger.handle(event.build())
    }

    /**
     * Builds the tracking request; positional arguments must stay in RestaurantTrackerEvent's
     * constructor order. The platform is fixed as "android", a null position gives the text "null"
     * for latitude and longitude, a missing install id preference gives an empty string, and the
     * user id is null when toUserDetails returns null.
     */
    private fun buildRequest(
        navigationEvent: GoToRestaurantScreenEvent,
        conversationId: String,
        lastSearchApiCallTime: ZonedDateTime,
    ) = RestaurantTrackerEvent(
        outcode.format(navigationEvent.searchQuery.postcode, navigationEvent.deliveryPostcode),
        navigationEvent.searchQuery.position?.latitude.toString(),
        navigationEvent.searchQuery.position?.longitude.toString(),
        "android",
        null,
        sharedPreferences.getString(PREFERENCE_KEY_INSTALL_ID, "") ?: "",
        authStateProvider.getAuthState().toUserDetails()?.globalUserId,
        formatInstant(clock.instant().atZone(clock.zone)),
        formatInstant(lastSearchApiCallTime),
        navigationEvent.isSponsored,
        conversationId,
    )

    /**
     * ISO_INSTANT prints the moment as a UTC instant ending in "Z", so the current time and
     * lastSearchApiCallTime come out in the same form whatever zone they were built in.
     */
    private fun formatInstant(time: ZonedDateTime): String = DateTimeFormatter.ISO_INSTANT.withZone(clock.zone).format(time)

    /**
     * Writes list_otherFilters, using "None" for an empty set and the joined label otherwise, then
     * returns the same builder so it can end a call chain.
     */
    @SuppressLint("CheckResult")
    private fun AnalyticsEvent.AnalyticsEventBuilder.addGlobalFilters(
        globalFilters: Set<RestaurantFilter>
    ): AnalyticsEvent.AnalyticsEventBuilder {
        if (globalFilters.isEmpty()) {
            putString("list_otherFilters", NONE)
        } else {
            // Errors and completion without a value are ignored
            globalFilters
                .globalFilterLabels()
                .subscribe(
                    { addOtherFilters(it) },
                    { },
                    { },
                )
        }
        return this
    }

    /**
     * Lowercases each filter's toString and folds the results with joinFilters; e.g. two filters
     * printing as "Halal" and "FreeDelivery" give "halal|freedelivery", in set iteration order. An
     * empty set gives an empty Maybe, so callers handle that case before subscribing.
     */
    private fun Set<RestaurantFilter>.globalFilterLabels(): Maybe<String> = Observable.fromIterable(this)
        .map(::lowercaseFilter)
        .reduce(::joinFilters)

    /**
     * Locale.US keeps the lowercasing independent of the device locale.
     */
    private fun lowercaseFilter(globalFilter: RestaurantFilter): String = globalFilter.toString().lowercase(locale = Locale.US)

    private fun joinFilters(first: String, second: String): String = "$first|$second"

    // Dish search query first, then the name filter, else "None"
    private fun String.searchFilterLabel(appliedNameFilter: String): String =
        if (isEmpty()) appliedNameFilter.ifEmpty { NONE } else this

    private fun AnalyticsEvent.AnalyticsEventBuilder.addOtherFilters(filter: String) {
        putString("list_otherFilters", filter)
    }

    /**
     * Maps an empty string to "None" and leaves any other string unchanged.
     */
    private fun String.emptyToNone() = ifEmpty { NONE }

    /**
     * Joins cuisine names with TextUtil.join using "|" as the separator.
     */
    private fun List<String>.joinCuisines() = TextUtil.join("|", this)

    /**
     * Builds one impressions event: each commonData entry is written under its label name,
     * item_list_id repeats the EVENT_ID value, item_list_name is the list label, and items holds
     * one Bundle per impression.
     */
    private fun sendImpressions(
        eventName: String,
        eventsImpressions: AnalyticsLabel,
        commonData: Map<AnalyticsLabel, String>,
        impressions: List<ImpressionItem>,
    ) {
        val event =
            AnalyticsEvent.builder(eventName)
                .apply {
                    commonData.entries.forEach { putString(it.key.labelName, it.value) }
                    putString("item_list_id", commonData[AnalyticsLabel.EVENT_ID])
                    putString("item_list_name", eventsImpressions.labelName)
                    put("items", impressions.toBundles())
                }
        eventLogger.handle(event.build())
    }

    /**
     * The mapped bundles are copied into an ArrayList for the items value.
     */
    private fun List<ImpressionItem>.toBundles(): ArrayList<Bundle> = map { it.toBundle() }.let { ArrayList(it) }

    /**
     * Each bundle holds the item id as a string and its position as an int under "index".
     */
    private fun ImpressionItem.toBundle(): Bundle =
        Bundle().apply {
            putString("item_id", id.toString())
            putInt("index", index)
        }

    /**
     * Common Complex event for basket-finder actions, shared by four methods; callers add
     * eventLabel and build it.
     */
    private fun basketEvent(restaurantId: Long, basketTotal: Double, numberOfItems: Int) =
        AnalyticsEvent.builder("Complex")
            .putString("screenName", "/serp")
            .putString("eventCategory", "engagement")
            .putString("eventAction", "form_basket_finder")
            .putLong("restaurant_id", restaurantId)
            .putDouble("basketTotal", basketTotal)
            .putInt("basketItems", numberOfItems)
}

private const val EVENT_RESTAURANT_LIST_SERP_LABEL = "serp"
private const val PREFERENCE_KEY_INSTALL_ID = "INSTALL_ID"
/**
 * ZERO is the string fallback for a missing rating count, while ONE and ZERO_INT are the int flag
 * values for open and new.
 */
private const val ZERO = "0"
private const val ONE = 1
private const val ZERO_INT = 0
private const val LABEL_PATH_CLICK_CLEAR_ORDER = "click_clear_order"
private const val LABEL_PATH_CLICK_CLOSE = "click_close"
private const val LABEL_PATH_CLICK_BASKET_FINDER = "click_basket_finder"
/**
 * Fills empty filter, search and location values across these events.
 */
private const val NONE = "None"
private const val VIEW_SERP_BANNER = "view_serp_banner"
private const val LABEL_PATH_VIEW_BASKET_FINDER = "view_basket_finder"
private const val LABEL_PATH_CLICK_VIEW_MENU = "click_view_menu"
private const val CLICK_SERP_FILTER = "click_serp_filter"
