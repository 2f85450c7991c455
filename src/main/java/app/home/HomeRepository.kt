/*
 * Builds the home screen's display content for a location query given either as an address term or
 * as latitude and longitude. loadHome checks a feature flag on every call. When the flag is on, it
 * fetches combined home content from ukService and turns the "Home" view's sections into rows
 * (favourites, dishes, cuisines and recommended restaurants), all resolved against one map of
 * restaurants keyed by id. When the flag is off, it fetches cuisine types from intlService and
 * returns only a country-ranked popular-cuisines row. Both paths send the same language tag, run
 * the Retrofit call synchronously, and attach the response's conversation header to every row.
 */
package app.home

import app.config.Country
import app.crashlog.CrashReporter
import app.cuisine2.CuisineTypesResponse
import app.cuisine2.toCuisineTypes
import app.display.model.DisplayCuisine
import app.display.model.DisplayCuisinesRow
import app.display.model.DisplayDish
import app.display.model.DisplayDishesRow
import app.display.model.DisplayHomeContent
import app.display.model.DisplayRestaurant
import app.display.model.DisplayRestaurantsRow
import app.display.model.toDisplayCuisine
import app.display.model.toDisplayItem
import app.display.model.toDisplayRestaurant
import app.experiment2.conversationHeaderOrEmpty
import app.featureflags.DishRecommendationsOnHomeFlag
import app.featureflags.HomeRepositoryKongMigrationFlag
import app.home.model.ApiCuisineSet
import app.home.model.ApiDish
import app.home.model.ApiRestaurantSet
import app.home.model.HomeContentResponse
import app.home.model.MatchedSection
import app.locale.LanguageTagProvider
import app.tracking8.CarouselEventTracker
import com.renvalio.cuisines.api.CuisineService
import com.renvalio.home.api.HomeContentService
import cuisines.Cuisine
import cuisines.DefaultPopularCuisines
import cuisines.NoPopularCuisines
import cuisines.PopularCuisinesFirst
import cuisines.PopularCuisinesSecond
import cuisines.PopularCuisinesThird
import retrofit2.Call

class HomeRepository(
    private val countryCode: Country,
    private val ukService: HomeContentService,
    private val intlService: CuisineService,
    private val qualifyAcceptLanguageHeaderValue: LanguageTagProvider,
    private val dishRecommendationsOnHomeFeature: DishRecommendationsOnHomeFlag,
    private val kongMigrationFeature: HomeRepositoryKongMigrationFlag,
    private val logger: CrashReporter,
    private val carouselDataTracker: CarouselEventTracker,
) {

    /**
     * elementDisplayLimit caps the restaurants per row, and only the flagged path uses it.
     */
    fun loadHome(query: HomeQuery, elementDisplayLimit: Int): DisplayHomeContent {
        return if (kongMigrationFeature.isEnabled()) {
            parseHomeResponse(
                query,
                fetchHomeContent(query),
                elementDisplayLimit,
            )
        } else {
            // This path ignores elementDisplayLimit and always returns empty restaurant lists and
            // rows.
            parseCuisinesResponse(fetchCuisines(query))
        }
    }

    private fun fetchHomeContent(query: HomeQuery): Call<HomeContentResponse> {
        // The query's concrete type picks between the two getHomeContent overloads, one taking the
        // address term and one taking the coordinates.
        return query.execute(
            addressQueryAction = { (term) ->
                ukService.getHomeContent(
                    term,
                    qualifyAcceptLanguageHeaderValue.languageTag,
                )
            },
            latLangQueryAction = { (latitude, longitude) ->
                ukService.getHomeContent(
                    latitude,
                    longitude,
                    qualifyAcceptLanguageHeaderValue.languageTag,
                )
            },
        )
    }

    private fun fetchCuisines(query: HomeQuery): Call<CuisineTypesResponse> {
        // Unlike the home-content service, the cuisine service uses a separately named method for
        // coordinates.
        return query.execute(
            addressQueryAction = { (term) ->
                intlService.getCuisines(
                    term,
                    qualifyAcceptLanguageHeaderValue.languageTag,
                )
            },
            latLangQueryAction = { (latitude, longitude) ->
                intlService.getCuisinesByLatLng(
                    latitude,
                    longitude,
                    qualifyAcceptLanguageHeaderValue.languageTag,
                )
            },
        )
    }

    private fun parseHomeResponse(
        query: HomeQuery,
        call: Call<HomeContentResponse>,
        elementDisplayLimit: Int,
    ): DisplayHomeContent {
        // Call.execute blocks the calling thread, and a network failure's IOException propagates
        // to the caller of loadHome.
        val response = call.execute()
        val conversationHeader = response.conversationHeaderOrEmpty
        // A response with no body throws NullPointerException here, before any row is built.
        val data = response.body()!!
        // If two restaurants share an id, the later one replaces the earlier in the map, but the
        // restaurant list follows the map's insertion order.
        val restaurants = data.restaurants.associate { it.id to it.toDisplayRestaurant() }
        val restaurantList = restaurants.values.toList()
        // If views is null or no view is named "Home", the restaurants are still returned, but
        // with every row empty or null.
        val homeView = data.views?.firstOrNull { it.name == "Home" } ?: return DisplayHomeContent(
            restaurants = restaurantList,
            cuisineRow = null,
            favouriteRestaurantsRow = null,
            recommendedDishesRow = null,
            recommendedRestaurantsRows = emptyList(),
        )
        // Each row builder reads the same sections and restaurant map independently, so their
        // order does not change the result.
        val favouriteRestaurantsRow = buildFavouriteSets(
            sections = homeView.sections,
            restaurantSets = data.restaurantSets,
            restaurants = restaurants,
            conversationId = conversationHeader,
            elementDisplayLimit = elementDisplayLimit,
        )
        // The flag is read again on every parse, so toggling it takes effect on the next load.
        val dishesRow = if (dishRecommendationsOnHomeFeature.isEnabled()) {
            buildDishSets(
                sections = homeView.sections,
                restaurants = restaurants,
                conversationHeader,
            )
        } else {
            null
        }

        val cuisineRow = buildCuisineSection(
            sections = homeView.sections,
            cuisineSets = data.cuisineSets,
            conversationId = conversationHeader,
        )
        val recommendedRestaurantsRows = buildRecommendedRestaurants(
            sections = homeView.sections,
            restaurantSets = data.restaurantSets,
            restaurants = restaurants,
            conversationId = conversationHeader,
            elementDisplayLimit = elementDisplayLimit,
        )
        // Only address queries are tracked; count is the number of sections in the Home view, not
        // the number of rows actually built.
        if (query is AddressQuery) {
            carouselDataTracker.trackLoaded(
                conversationId = conversationHeader,
                postcode = query.trackingId,
                count = homeView.sections.size,
            )
        }
        return DisplayHomeContent(
            restaurants = restaurantList,
            cuisineRow = cuisineRow,
            recommendedDishesRow = dishesRow,
            favouriteRestaurantsRow = favouriteRestaurantsRow,
            recommendedRestaurantsRows = recommendedRestaurantsRows,
        )
    }

    /**
     * A null body is tolerated here and yields an empty cuisine set rather than an exception.
     */
    private fun parseCuisinesResponse(call: Call<CuisineTypesResponse>): DisplayHomeContent {
        val response = call.execute()
        val data = response.body()

        val cuisinesFromApi = data?.toCuisineTypes() ?: setOf<Cuisine>()
        // The row lists whatever popularCuisines ranks from the API set, converted to display name
        // and SEO name pairs.
        val popularCuisinesRow = DisplayCuisinesRow(
            cuisines = popularCuisines(cuisinesFromApi).map {
                DisplayCuisine(it.displayName, it.seoName)
            },
            conversationId = response.conversationHeaderOrEmpty,
        )

        val recommendedRestaurantsRows = listOf<DisplayRestaurantsRow>()
        val restaurantsListings = listOf<DisplayRestaurant>()

        return DisplayHomeContent(
            cuisineRow = popularCuisinesRow,
            restaurants = restaurantsListings,
            recommendedRestaurantsRows = recommendedRestaurantsRows,
        )
    }

    /**
     * The ranking object depends on the country, with AU and NZ sharing one and any unlisted
     * country falling to NoPopularCuisines; every branch passes 6.
     */
    private fun popularCuisines(cuisinesFromApi: Set<Cuisine>) = when (countryCode) {
        Country.IE -> DefaultPopularCuisines.instance.rankCuisines(cuisinesFromApi, 6)
        Country.ES -> PopularCuisinesFirst.instance.rankCuisines(cuisinesFromApi, 6)
        Country.AU, Country.NZ -> PopularCuisinesSecond.instance.rankCuisines(
            cuisinesFromApi,
            6,
        )
        Country.IT -> PopularCuisinesThird.instance.rankCuisines(cuisinesFromApi, 6)
        else -> NoPopularCuisines.instance.rankCuisines(cuisinesFromApi, 6)
    }

    private fun buildFavouriteSets(
        sections: List<MatchedSection>,
        restaurantSets: List<ApiRestaurantSet>?,
        restaurants: Map<Long, DisplayRestaurant>,
        conversationId: String,
        elementDisplayLimit: Int,
    ): DisplayRestaurantsRow? {
        // Only the first section typed "FavouriteSets" is used, and the matching set must share
        // its id and have at least one restaurant.
        val favouriteSetsSection = sections.find { it.type == "FavouriteSets" }
        val favouriteSetsData = restaurantSets?.find {
            it.id == favouriteSetsSection?.id && it.restaurants.isNotEmpty()
        }
        if (favouriteSetsSection == null || favouriteSetsData == null || favouriteSetsData.restaurants.isEmpty()) {
            return null
        }

        // take runs before unknown ids are dropped, so a row can be shorter than the limit: with a
        // limit of 10 and 2 unknown ids among the first 10, the row shows 8.
        val row = DisplayRestaurantsRow(
            componentId = favouriteSetsSection.id,
            conversationId = conversationId,
            title = favouriteSetsSection.content.title,
            subtitle = favouriteSetsSection.content.subtitle,
            seeMoreAction = favouriteSetsSection.content.viewSearchTarget?.toDisplayItem(),
            restaurants = favouriteSetsData.restaurants
                .take(elementDisplayLimit)
                .mapNotNull {
                    // Unknown restaurant IDs are reported and skipped
                    restaurants[it.id] ?: run {
                        // The mismatch is recorded without throwing, so one bad id never blocks
                        // the rest of the row.
                        logger.recordException(IllegalArgumentException("No favourite restaurant ID match: ${it.id}"))
                        null
                    }
                },
            focusProperties = favouriteSetsSection.content.focusProperties ?: emptyList(),
            trackingId = favouriteSetsSection.trackingId,
        )
        return row
    }

    /**
     * Only the first cuisine set is considered: if it has no references, the result is null even
     * when later sets have some. The section is matched by id alone, and trackingId stays null
     * when no section matches.
     */
    private fun buildCuisineSection(
        sections: List<MatchedSection>,
        cuisineSets: List<ApiCuisineSet>?,
        conversationId: String,
    ) = cuisineSets?.take(1)
        ?.filter { it.cuisineReferences.isNotEmpty() }
        ?.map { cuisineSet ->
            val section = sections.find { it.id == cuisineSet.id }
            DisplayCuisinesRow(
                cuisineSetId = cuisineSet.id,
                cuisineSetName = cuisineSet.name,
                cuisineSetType = cuisineSet.type,
                cuisines = cuisineSet.cuisineReferences.map {
                    it.toDisplayCuisine()
                },
                trackingId = section?.trackingId,
                conversationId = conversationId,
            )
        }?.firstOrNull()

    private fun buildDishSets(
        sections: List<MatchedSection>,
        restaurants: Map<Long, DisplayRestaurant>,
        conversationId: String,
    ): DisplayDishesRow? {
        // Returns null when no section is typed "DishSets" or when that section carries no dishes
        // list.
        val dishSection = sections.find { it.type == "DishSets" } ?: return null
        val dishesSets = dishSection.content.dishes ?: return null
            val title = dishSection.content.title
            val subtitle = dishSection.content.subtitle
            // Dishes whose restaurantId is missing from the map are dropped silently (unlike
            // unknown restaurant ids, they are not reported), and no display limit is applied.
            val dishes = dishesSets.mapNotNull {
                it.toDishSet(restaurants)
            }
            return DisplayDishesRow(
                componentId = dishSection.id,
                title = title,
                subtitle = subtitle,
                dishes = dishes,
                trackingId = dishSection.trackingId,
                conversationId = conversationId,
            )
        }

    /**
     * Rows follow the order of restaurantSets, not the order of sections.
     */
    private fun buildRecommendedRestaurants(
        sections: List<MatchedSection>,
        restaurantSets: List<ApiRestaurantSet>?,
        restaurants: Map<Long, DisplayRestaurant>,
        conversationId: String,
        elementDisplayLimit: Int,
    ) = restaurantSets?.filter {
        // A set is kept only if it has restaurants and some section of type "RestaurantSets"
        // shares its id.
        it.restaurants.isNotEmpty() && sections.any { section -> section.id == it.id && section.type == "RestaurantSets" }
    }?.map { restaurantSetData ->
        val section = sections.first { it.id == restaurantSetData.id }
        DisplayRestaurantsRow(
            componentId = section.id,
            conversationId = conversationId,
            title = section.content.title,
            subtitle = section.content.subtitle,
            restaurants = restaurantSetData.restaurants
                .take(elementDisplayLimit)
                .mapNotNull {
                    // Unknown restaurant IDs are reported and skipped
                    restaurants[it.id] ?: run {
                        // Recorded and skipped, so a missing restaurant shortens the row rather
                        // than failing the load.
                        logger.recordException(IllegalArgumentException("No recommended restaurant ID match: ${it.id}"))
                        null
                    }
                },
            seeMoreAction = section.content.viewSearchTarget?.toDisplayItem(),
            focusProperties = section.content.focusProperties ?: emptyList(),
            trackingId = section.trackingId,
        )
    } ?: emptyList()

    /**
     * Returns null when the dish's restaurant is not in the map, which lets buildDishSets drop it
     * with mapNotNull.
     */
    private fun ApiDish.toDishSet(
        restaurants: Map<Long, DisplayRestaurant>,
    ): DisplayDish? {
        val dishRestaurant = restaurants[this.restaurantId] ?: return null
        return DisplayDish(
            name = this.name,
            imageUrl = this.imageUrl,
            price = this.price,
            restaurant = dishRestaurant,
            id = this.itemId,
            parentId = this.parentItemId,
        )
    }
}
