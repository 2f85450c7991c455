/*
 * Builds search result responses for either a postcode or a coordinate pair by calling
 * RestaurantSearchService and, when shouldSearchByDish holds, CyleRexService as well. Each public
 * search first fetches restaurants. The attachDishInfoBy helpers then decide whether a CyleRex
 * call is made, and pass the restaurant response with its CyleRex response, or null, to
 * attachDishInfoToRestaurants. resultTransformer reorders the restaurants using the CyleRex data
 * and maps everything into one SerpResponse. Every network call goes through performApiCall, so
 * unsuccessful HTTP responses become stream errors, and each successful restaurant response
 * flushes the parsing errors stored in AppPreferences.
 */
package app.cylerex

import app.config.Country
import app.cuisines.cuisineNamesOf as extractPersonalisedCuisinesIds
import app.experiment2.getConversationHeaderOrEmpty
import featureflags2.SeparateCyleRexApiFlag
import serp.impressions.goodHygieneRestaurantIds as extractGoodHygieneRestaurantsIds
import app.locale.LanguageTagProvider
import app.prefs.AppPreferences
import app.searchquery.EmptySearchQuery
import app.cylerex.flushSearchKibanaLogger as logMissingCoordinates
import app.cylerex.isCyleRexBlank as isCyleRexEnabled
import app.cylerex.loadRestaurantsAndDishes as attachDishInfoToRestaurants
import app.searchquery.SearchQuery
import app.serp.analytics.SearchEventLogger
import com.renvalio.network.RetrofitException
import com.renvalio.serp.screen.model.mapper.api.RestaurantMapper
import com.renvalio.serp.screen.model.mapper.api.mapRatingMetadata as mapPosition
import com.renvalio.serp.screen.model.mapper.api.mapPlacement as mapPeltaRioToDomainModel
import com.renvalio.serp.screen.model.mapper.api.mapRestaurants as mapRestaurantsToDomainModel
import com.renvalio.serp.screen.model.mapper.api.mergeResponses as reorderRestaurantsBasedOnCyleRex
import com.renvalio.serp.screen.model.models.apidata.ApiCuisineSet
import com.renvalio.serp.screen.model.models.apidata.ApiDeliveryFeesRestaurants
import com.renvalio.serp.screen.model.models.apidata.ApiDish
import com.renvalio.serp.screen.model.models.apidata.ApiCyleRexResponse
import com.renvalio.serp.screen.model.models.apidata.ApiCyleRexRestaurant
import com.renvalio.serp.screen.model.models.apidata.ApiMetadata
import com.renvalio.serp.screen.model.models.apidata.ApiPeltaRio
import com.renvalio.serp.screen.model.models.apidata.ApiRestaurant
import com.renvalio.serp.screen.model.models.apidata.ApiRestaurantSet
import com.renvalio.serp.screen.model.models.apidata.ApiRestaurantsResponse
import serp.model.LatLng2 as Position
import serp.model.PeltaRio
import com.renvalio.serp.screen.model.models.data.Restaurant
import serp.model.SerpResponse
import com.renvalio.serp.screen.model.network.api.CyleRexService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Each function-typed parameter defaults to the imported top-level function bound to the same
 * name, so a caller can replace one mapping step without changing the stream wiring; mapper itself
 * is used only inside resultTransformer.
 */
class RestaurantSearchRepository(
    private val retrofit: Retrofit,
    private val restaurantSearchService: RestaurantSearchService,
    mapper: RestaurantMapper,
    private val searchKibanaLogger: SearchEventLogger,
    private val preferences: AppPreferences,
    private val qualifyAcceptLanguageHeaderValue: LanguageTagProvider,
    private val cyleRexService: CyleRexService,
    private val countryCode: Country,
    private val separateCyleRexApiFeature: SeparateCyleRexApiFlag,
    private val mapRestaurantsToDomainModel: (
        List<ApiRestaurant>,
        ApiMetadata?,
        String?,
        List<ApiDish>,
        List<Long>?,
        RestaurantMapper,
        ApiDeliveryFeesRestaurants?,
        ApiPeltaRio?,
        List<ApiCyleRexRestaurant>,
    ) -> Single<List<Restaurant>> = ::mapRestaurantsToDomainModel,
    private val extractGoodHygieneRestaurantsIds: (List<ApiRestaurantSet>) -> List<Long>? = ::extractGoodHygieneRestaurantsIds,
    private val extractPersonalisedCuisinesIds: (List<ApiCuisineSet>) -> Single<List<String>> = ::extractPersonalisedCuisinesIds,
    private val mapPeltaRioToDomainModel: (ApiPeltaRio?) -> PeltaRio? = ::mapPeltaRioToDomainModel,
    private val reorderRestaurantsBasedOnCyleRex: (ApiRestaurantsResponse, ApiCyleRexResponse?) -> Pair<List<ApiRestaurant>, List<ApiCyleRexRestaurant>> = ::reorderRestaurantsBasedOnCyleRex,
    private val attachDishInfoToRestaurants: (Response<ApiRestaurantsResponse>, Response<ApiCyleRexResponse>?) -> Observable<RestaurantsAndDishes> = ::attachDishInfoToRestaurants,
    private val positionMapper: (ApiMetadata?) -> Position? = ApiMetadata?::mapPosition
) : CyleRexRepository {

    // Both public searches share this transformer. The first step reorders the restaurant list
    // against the CyleRex body, which is null when no dish search ran, and keeps the original
    // Response so its headers can still be read later. The body()!! calls rely on performApiCall
    // letting only successful responses through.
    private val resultTransformer = ObservableTransformer<RestaurantsAndDishes, SerpResponse> { apiResponseObservable ->
        apiResponseObservable
            .map { (apiResponseAndHeaders, apiCyleRexResponse) ->
                val (apiRestaurants, dishInfo) = reorderRestaurantsBasedOnCyleRex(apiResponseAndHeaders.body()!!, apiCyleRexResponse?.body())
                // The Response, the reordered restaurants and the CyleRex restaurant items travel
                // together to the flatMap, which needs all three.
                Triple(apiResponseAndHeaders, apiRestaurants, dishInfo)
            }
            .flatMap { (apiResponseAndHeaders, restaurants, cyleRexRestaurantItems) ->
                val apiResponse = apiResponseAndHeaders.body()!!

                // Domain mapping and cuisine extraction run as two Singles; zip emits only once
                // both succeed and fails if either fails, so a SerpResponse is built only with
                // both results. The conversation header is read from the restaurant Response, not
                // from the CyleRex one.
                Single.zip(
                    mapRestaurantsToDomainModel(
                        restaurants,
                        apiResponse.metaDataInfo,
                        apiResponse.transactionId,
                        apiResponse.dishes,
                        extractGoodHygieneRestaurantsIds(apiResponse.restaurantSets),
                        mapper,
                        apiResponse.deliveryFees,
                        apiResponse.peltaRio,
                        cyleRexRestaurantItems
                    ),
                    extractPersonalisedCuisinesIds(apiResponse.cuisineSets)
                ) { mappedRestaurants, personalisedCuisinesIds ->
                    SerpResponse(
                        mappedRestaurants,
                        personalisedCuisinesIds,
                        apiResponse.metaDataInfo?.addressDistrict,
                        apiResponseAndHeaders.getConversationHeaderOrEmpty(),
                        mapPeltaRioToDomainModel(apiResponse.peltaRio),
                        positionMapper(apiResponse.metaDataInfo)
                    )
                }.toObservable()
            }
    }

    override fun searchDishesByQuery(postcode: String, searchDishQuery: SearchQuery<String>): Observable<SerpResponse> {
        // When a dish search applies, the first postcode request is sent with an empty query, so
        // the dish term reaches only CyleRex later; otherwise the query goes into the restaurant
        // request and no CyleRex call follows.
        val dishQueryForApi = if (searchDishQuery.shouldSearchByDish()) EmptySearchQuery.empty() else searchDishQuery

        return getRestaurantsFromApi(postcode, dishQueryForApi)
            .flatMap { apiRestaurantsResponse -> attachDishInfoByPostcode(searchDishQuery, apiRestaurantsResponse, postcode) }
            .compose(resultTransformer)
    }

    // The restaurant request here carries no query at all; the dish term is sent only through the
    // CyleRex call in attachDishInfoByLatLng.
    override fun searchDishesByLocation(lat: Double, lng: Double, searchDishQuery: SearchQuery<String>): Observable<SerpResponse> {
        return getRestaurantsFromApi(lat, lng)
            .flatMap { apiRestaurantsResponse -> attachDishInfoByLatLng(searchDishQuery, lat, lng, apiRestaurantsResponse) }
            .compose(resultTransformer)
    }

    // The parsing-error flush is placed after performApiCall, so it runs only for successful
    // responses, once per emitted response.
    private fun getRestaurantsFromApi(lat: Double, lng: Double): Observable<Response<ApiRestaurantsResponse>> {
        return performApiCall {
            restaurantSearchService.getRestaurantsByLatLng(lat,
                lng,
                qualifyAcceptLanguageHeaderValue.languageTag)

        }.doOnNext { logResponseParsingErrors() }
    }

    private fun getRestaurantsFromApi(postcode: String, searchDishQuery: SearchQuery<String>): Observable<Response<ApiRestaurantsResponse>> =
        performApiCall {
            restaurantSearchService.getRestaurants(postcode,
                searchDishQuery.value(),
                qualifyAcceptLanguageHeaderValue.languageTag)
        }.doOnNext { logResponseParsingErrors() }

    // Passes 2xx responses through unchanged and turns any other status into a RetrofitException
    // error carrying the request URL, the response and the Retrofit instance, which ends the
    // stream for the subscriber.
    private fun <R> performApiCall(call: () -> Observable<Response<R>>): Observable<Response<R>> {
        return call()
            .flatMap { response ->
                if (response.isSuccessful) {
                    Observable.just(response)
                } else {
                    Observable.error(RetrofitException.httpError(response.raw().request.url.toString(), response, retrofit))
                }
            }
    }

    // Errors accumulate in preferences between responses; clearing the set after logging means
    // each batch is sent once, and an empty set sends nothing.
    private fun logResponseParsingErrors() {
        val errors = preferences.searchParsingErrors
        if (errors.isNotEmpty()) {
            searchKibanaLogger.logParsingErrors(preferences.searchParsingErrors)
            preferences.searchParsingErrors = setOf()
        }
    }

    // The feature flag is read again on every call, so the postcode search checks it both before
    // the first request and again when attaching dish info.
    private fun SearchQuery<String>.shouldSearchByDish() = isCyleRexEnabled(separateCyleRexApiFeature.isEnabled, this)

    // Used only for the fallback postcode search; logMissingCoordinates is called with the event
    // logger for each response it emits, after the parsing-error flush in getRestaurantsFromApi.
    private fun getRestaurantsForSearchQuery(postcode: String, searchDishQuery: SearchQuery<String>): Observable<Response<ApiRestaurantsResponse>> =
        getRestaurantsFromApi(postcode, searchDishQuery)
            .doOnNext {
                logMissingCoordinates(searchKibanaLogger)
            }

    // Goes through performApiCall, so a failed CyleRex call fails the whole search rather than
    // falling back to null dish info.
    private fun getCyleRexResponse(searchDishTerm: String, lat: Double, lng: Double): Observable<Response<ApiCyleRexResponse>> {
        return performApiCall { searchDishes(cyleRexService, searchDishTerm, countryCode, lat, lng) }
    }

    private fun attachDishInfoByLatLng(
        searchDishQuery: SearchQuery<String>,
        lat: Double,
        lng: Double,
        apiRestaurantsResponse: Response<ApiRestaurantsResponse>
    ) = if (searchDishQuery.shouldSearchByDish()) {
        // A query whose value is null is sent to CyleRex as an empty term.
        val searchDishTerm = searchDishQuery.value() ?: ""
        getCyleRexResponse(searchDishTerm, lat, lng)
            .flatMap { dishInfo -> attachDishInfoToRestaurants(apiRestaurantsResponse, dishInfo) }
    } else {
        attachDishInfoToRestaurants(apiRestaurantsResponse, null)
    }

    private fun attachDishInfoByPostcode(
        searchDishQuery: SearchQuery<String>,
        apiRestaurantsResponse: Response<ApiRestaurantsResponse>,
        postcode: String
    ): Observable<RestaurantsAndDishes> {
        return if (searchDishQuery.shouldSearchByDish()) {
            // In the postcode path the coordinates for CyleRex come from the first restaurant
            // response, and either value can be null.
            val (lat, lng) = getMetadataCoordinates(apiRestaurantsResponse)
            if (lat != null && lng != null) {
                // Until the end of this branch, the name searchDishQuery refers to the string
                // term, which shadows the parameter.
                val searchDishQuery = searchDishQuery.value() ?: ""
                getCyleRexResponse(searchDishQuery, lat, lng)
                    .flatMap { dishInfo -> attachDishInfoToRestaurants(apiRestaurantsResponse, dishInfo) }
            } else {
                // No coordinates in the response: search again by postcode with the dish query
                getRestaurantsForSearchQuery(postcode, searchDishQuery)
                    .flatMap { apiRestaurantsResponseForSearchQuery -> attachDishInfoToRestaurants(apiRestaurantsResponseForSearchQuery, null) }
            }
        } else {
            // Without a dish search, the response already fetched with the full query is used as
            // it is, with no CyleRex data.
            attachDishInfoToRestaurants(apiRestaurantsResponse, null)
        }
    }
}
