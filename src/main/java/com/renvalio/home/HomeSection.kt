package com.renvalio.home

/**
 * The kinds of section the home feed can show; HomeSectionOrderer decides which appear and in
 * what order, and HomeListBuilder turns each into its row.
 */
enum class HomeSection {
    PromotionEuro2020,
    PromotionCarouselV1,
    Favourites,
    Orders,
    PromotionCarouselV2,
    DefaultCuisines,
    RecommendedCuisines,
    RecommendedDishes,
    OffersBanner,
    RecommendedRestaurants,
    OpenHomeSearchButton
}
