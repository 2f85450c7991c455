/*
 * Builds the home feed as a list of content providers. On load it fetches home data for the
 * current location, asks the section orderer for the section sequence, and then appends providers
 * for each section in that order. The location field is shared state that callers set before
 * loading, and it shapes both the request and every location-aware provider. Sections whose data
 * is missing or empty add nothing, so the final list can be shorter than the section order.
 */
package app.home2

import app.checkout.di4.SerpLauncher
import app.display.model.DisplayHomeContent
import app.feed.ContentDescriptionProvider
import app.feed.FeedListBuilder
import app.home.AddressQuery
import app.home.HomeQuery
import app.home.HomeRepository
import app.home.LatLngQuery
import app.home.promotions.HomePromotionCarouselController
import app.crashlog.AppLog
import app.injection.context.LocationQuery
import app.injection.setters.RecommendedDishesDelegate
import app.injection.state.CuisineCarouselItem
import app.inject2.RecommendedRestaurantsDelegate
import app.offers.banner.OffersBannerDelegateFactory
import app.orders.carousel.OrdersCarouselDelegate
import app.recommendations.RecommendedCuisinesDelegate
import app.tracking8.HomeEventTracker
import com.renvalio.home.HomeSection
import favourites.FavouriteRestaurantsSection
import home.promotions.HomePromotionsCarousel

internal class HomeListBuilder(
    private val repository: HomeRepository,
    private val serpDispatcher: SerpLauncher,
    private val homeTracker: HomeEventTracker,
    private val homeContentOrderUseCase: HomeSectionOrderer,
    private val homeOffersBannerContentDescriptionProvider: OffersBannerDelegateFactory,
    private val homePromotions: HomePromotionCarouselController,
    private val euro2020ContentDescriptionProvider: HomePromotionsCarousel
) : FeedListBuilder() {

    /**
     * Starts as the loading query, which yields no request. Until a real location is assigned, the
     * fetch returns null and only sections that need no home data produce items.
     */
    var location: LocationQuery = LocationQuery.LoadingQuery

    private fun addDefaultCuisines(providers: MutableList<ContentDescriptionProvider<Any>>) {
        addItem(providers, CuisineCarouselItem(location))
    }

    /**
     * Adds nothing when the content is null, the dishes row is absent, or the row holds no dishes.
     */
    private fun addRecommendedDishes(homeContent: DisplayHomeContent?, providers: MutableList<ContentDescriptionProvider<Any>>) = homeContent?.recommendedDishesRow?.takeIf { it.dishes.isNotEmpty() }?.let {
        addItem(providers, RecommendedDishesDelegate(it, location))
    }

    /**
     * Adds the favourites section whenever the row exists; there is no emptiness check here.
     */
    private fun addFavourites(homeContent: DisplayHomeContent?, providers: MutableList<ContentDescriptionProvider<Any>>) = homeContent?.favouriteRestaurantsRow?.let {
        addItem(providers, FavouriteRestaurantsSection(it, location))
    }

    private fun addOffersBanner(providers: MutableList<ContentDescriptionProvider<Any>>) {
        addItem(providers, homeOffersBannerContentDescriptionProvider)
    }

    private fun addOpenHomeSearchButton(providers: MutableList<ContentDescriptionProvider<Any>>) {
        val searchCtaItem = SearchCtaItem(SearchCtaViewHolderFactory(serpDispatcher, homeTracker), location)
        addItem(providers, searchCtaItem)
    }

    private fun addOrders(providers: MutableList<ContentDescriptionProvider<Any>>) {
        addItem(providers, OrdersCarouselDelegate())
    }

    private fun addRecommendedCuisines(homeContent: DisplayHomeContent?, providers: MutableList<ContentDescriptionProvider<Any>>) = homeContent?.cuisineRow?.let {
        if (it.cuisines.isNotEmpty()) {
            addItem(providers, RecommendedCuisinesDelegate(it, location))
        }
    }

    /**
     * Each row becomes its own provider, in the list's order; an empty list adds nothing.
     */
    private fun addRecommendedRestaurants(homeContent: DisplayHomeContent?, providers: MutableList<ContentDescriptionProvider<Any>>) = homeContent?.recommendedRestaurantsRows?.let {
        it.forEach { row ->
            addItem(providers, RecommendedRestaurantsDelegate(row, location))
        }
    }

    /**
     * Any exception from building the request or loading is logged and turned into null. A failed
     * fetch therefore follows the same path as an unknown location instead of stopping the list
     * build.
     */
    private fun fetchHomeData(): DisplayHomeContent? = try {
        createRequest(location)?.let {
            repository.loadHome(it, 10)
        }
    } catch (e: Exception) {
        AppLog.logThrowable(e)
        null
    }

    /**
     * Only post-code and place-coordinate locations map to a query; the loading query and every
     * other variant return null, and no load happens.
     */
    private fun createRequest(location: LocationQuery): HomeQuery? = when (location) {
        is LocationQuery.PostCodeLocation -> AddressQuery(location.postCode)
        is LocationQuery.GooglePlacesLocation -> LatLngQuery(location.latitude, location.longitude)
        else -> null
    }

    /**
     * Sections are handled in the orderer's sequence, and homeContent may be null at this point.
     * The content-dependent helpers in this class add nothing in that case.
     */
    override fun onItemsLoaded(list: MutableList<ContentDescriptionProvider<Any>>) {
        val homeContent = fetchHomeData()
        val homeSiteOrder = homeContentOrderUseCase.buildSectionOrder(location, homeContent)
        homeSiteOrder.forEach { homeSection ->
            when (homeSection) {
                HomeSection.PromotionEuro2020 -> addItem(list, euro2020ContentDescriptionProvider)
                HomeSection.PromotionCarouselV1 -> homePromotions.addPromotion1Cards(homeContent, list)
                HomeSection.Favourites -> addFavourites(homeContent, list)
                HomeSection.Orders -> addOrders(list)
                HomeSection.PromotionCarouselV2 -> homePromotions.addPromotion2Cards(homeContent, list)
                HomeSection.DefaultCuisines -> addDefaultCuisines(list)
                HomeSection.RecommendedCuisines -> addRecommendedCuisines(homeContent, list)
                HomeSection.RecommendedDishes -> addRecommendedDishes(homeContent, list)
                HomeSection.OffersBanner -> addOffersBanner(list)
                HomeSection.RecommendedRestaurants -> addRecommendedRestaurants(homeContent, list)
                HomeSection.OpenHomeSearchButton -> addOpenHomeSearchButton(list)
                else -> {}
            }
        }
    }
}
