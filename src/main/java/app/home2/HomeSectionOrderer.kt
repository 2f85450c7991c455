/*
 * Decides which home sections appear, and in what order, from the session state, feature flags,
 * the promotion carousel variant, the banner visibility rule and whether the location is still
 * loading. The builder calls buildSectionOrder with the same location and content it then renders.
 * Each call re-reads every flag, so the order follows flag changes between loads.
 */
package app.home2

import app.auth.SessionProvider
import app.auth.isAuthenticated
import app.display.model.DisplayHomeContent
import app.features2.Favourites2Feature
import app.features2.HomeOpenFeature
import app.features2.RecommendedRestaurantsFeature
import app.featureflags.HomeDishRecommendationsWidgetBottomFlag
import app.featureflags2.EuroPromoFeature
import app.featureflags2.OfferBannerFeature
import app.home.promotions.HomePromotionCarouselController
import app.injection.context.LocationQuery
import app.offers.banner.OffersBannerVisibilityUseCase
import com.renvalio.home.HomeSection

class HomeSectionOrderer(
    private val authStateProvider: SessionProvider,
    private val homePromotions: HomePromotionCarouselController,
    private val recommendedRestaurantsFeature: RecommendedRestaurantsFeature,
    private val openHomeFeature: HomeOpenFeature,
    private val homeOffersBannerVisibilityUseCase: OffersBannerVisibilityUseCase,
    private val homeOfferBannerFeature: OfferBannerFeature,
    private val favourites2Feature: Favourites2Feature,
    private val homeDishRecommendationsWidgetBottomFeature: HomeDishRecommendationsWidgetBottomFlag,
    private val homePromotionEuro2020Feature: EuroPromoFeature
) {

    private fun isUnknownLocation(location: LocationQuery) = location is LocationQuery.LoadingQuery

    private fun isFavouritesEnabled() = favourites2Feature.isEnabled

    /**
     * The two offers checks differ only in placement, so at most one passes and the banner is
     * listed at most once.
     */
    private fun isOffersUnderCuisinesEnabled() = authStateProvider.isAuthenticated &&
        homeOffersBannerVisibilityUseCase.isBannerVisible() &&
        homeOfferBannerFeature.isEnabled &&
        homeOfferBannerFeature.placement == OfferBannerFeature.Placement.UNDER_CUISINES

    private fun isOffersUnderRecommendationsEnabled() = authStateProvider.isAuthenticated &&
        homeOffersBannerVisibilityUseCase.isBannerVisible() &&
        homeOfferBannerFeature.isEnabled &&
        homeOfferBannerFeature.placement == OfferBannerFeature.Placement.UNDER_RECOMMENDATIONS

    private fun isOpenHomeEnabled() = openHomeFeature.isEnabled

    private fun isLoggedIn() = authStateProvider.isAuthenticated

    /**
     * Shown only to signed-out users when the carousel variant is neither V1 nor V2, so it never
     * appears alongside either carousel.
     */
    private fun isPromotionEuro2020Enabled(homeContent: DisplayHomeContent?) =
        !authStateProvider.isAuthenticated &&
            homePromotions.resolveCarouselVariant(homeContent) != HomePromotionCarouselController.CarouselVariant.V1 &&
            homePromotions.resolveCarouselVariant(homeContent) != HomePromotionCarouselController.CarouselVariant.V2 &&
            homePromotionEuro2020Feature.isEnabled

    private fun isPromotionCarouselV1Enabled(homeContent: DisplayHomeContent?) =
        homePromotions.resolveCarouselVariant(homeContent) == HomePromotionCarouselController.CarouselVariant.V1

    private fun isPromotionCarouselV2Enabled(homeContent: DisplayHomeContent?) =
        homePromotions.resolveCarouselVariant(homeContent) == HomePromotionCarouselController.CarouselVariant.V2

    /**
     * This check and the bottom variant are negations of one flag. Dish recommendations are
     * therefore listed exactly once, either before or after the restaurants.
     */
    private fun isDishRecommendationsEnabled() = !homeDishRecommendationsWidgetBottomFeature.isEnabled

    private fun isDishRecommendationsWidgetBottomEnabled() = homeDishRecommendationsWidgetBottomFeature.isEnabled

    private fun isRecommendedRestaurantsEnabled() = recommendedRestaurantsFeature.isEnabled

    /**
     * For example, take a signed-out user with a known location and variant V1, with favourites,
     * open-home and the bottom dish flag off, and restaurants on. The order is
     * PromotionCarouselV1, RecommendedCuisines, RecommendedDishes, RecommendedRestaurants.
     */
    fun buildSectionOrder(location: LocationQuery, homeContent: DisplayHomeContent?) =
        mutableListOf<HomeSection>().apply {
            if (isPromotionEuro2020Enabled(homeContent)) add(HomeSection.PromotionEuro2020) // Euro 1st promo card
            if (isPromotionCarouselV1Enabled(homeContent)) add(HomeSection.PromotionCarouselV1)
            // Favourites take this slot when enabled; only otherwise does a signed-in user get
            // orders, so at most one of the two is listed.
            if (isFavouritesEnabled()) {
                add(HomeSection.Favourites)
            } else if (isLoggedIn()) {
                add(HomeSection.Orders)
            }
            if (isPromotionCarouselV2Enabled(homeContent)) add(HomeSection.PromotionCarouselV2)
            if (isUnknownLocation(location)) add(HomeSection.DefaultCuisines)
            // Recommended cuisines are always listed, but the builder drops them when the content
            // has no cuisine row or the row is empty.
            add(HomeSection.RecommendedCuisines)
            if (isDishRecommendationsEnabled()) add(HomeSection.RecommendedDishes)
            if (isOffersUnderCuisinesEnabled()) add(HomeSection.OffersBanner)
            if (isRecommendedRestaurantsEnabled()) {
                add(HomeSection.RecommendedRestaurants)
            }
            if (isDishRecommendationsWidgetBottomEnabled()) {
                add(HomeSection.RecommendedDishes)
            }
            if (isOffersUnderRecommendationsEnabled()) add(HomeSection.OffersBanner)
            if (isOpenHomeEnabled()) add(HomeSection.OpenHomeSearchButton)
        }
}
