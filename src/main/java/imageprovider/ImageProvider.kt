package imageprovider

/**
 * This class provides images management
 */
interface ImageProvider {

    /**
     * Provides cuisine icon url for given request, given request contains necessary parameters to build valid url
     * @param[request] image request
     * @return URL of requested cuisine icon image
     */
    suspend fun cuisineIconUrl(request: CuisineIconRequest): String

    /**
     * Provides dish image url for given request, built from the url template of the request
     * @param[request] image request
     * @return URL of requested dish image
     */
    suspend fun templatedImageUrl(request: DishImageRequest): String

    /**
     * Provides dish image url for given request, built from the restaurant id and dish seo name
     * @param[request] image request
     * @return URL of requested dish image
     */
    suspend fun legacyDishImageUrl(request: LegacyDishImageRequest): String

    /**
     * Provides restaurant image url for given request, given request contains necessary parameters to build valid url
     * @param[request] image request
     * @return URL of requested restaurant image
     */
    suspend fun restaurantImageUrl(request: RestaurantImageRequest): String

    /**
     * Provides offers image url for given request, given request contains necessary parameters to build valid url
     * @param[request] image request
     * @return URL of requested offers image
     */
    suspend fun offersImageUrl(request: OffersNoCardsImageRequest): String

    /**
     * Euro2020 special banner for home screen
     * @param[request] image request
     * @return URL of requested banner image
     */
    suspend fun euro2020BannerUrl(request: Euro2020HomeBannerImageRequest): String
}
