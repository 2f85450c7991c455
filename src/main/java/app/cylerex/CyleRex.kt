/*
 * Top-level helpers for the dish search flow. searchDishes queries CyleRexService with a tenant
 * mapped from the country and a "lat,long" string. loadRestaurantsAndDishes pairs an optional dish
 * response with the restaurants response inside an Observable.
 */
package app.cylerex

import app.config.Country
import app.country.CountryCodeMapper
import app.serp.analytics.SearchEventLogger
import com.renvalio.serp.screen.model.models.apidata.ApiCyleRexResponse
import com.renvalio.serp.screen.model.models.apidata.ApiRestaurantsResponse
import com.renvalio.serp.screen.model.network.api.CyleRexService
import io.reactivex.Observable
import provider.ValueProvider
import retrofit2.Response

/**
 * Building the pair is put off until subscription, and a null dishInfo is stored as is.
 */
fun loadRestaurantsAndDishes(
    apiResponse: Response<ApiRestaurantsResponse>,
    dishInfo: Response<ApiCyleRexResponse>?
) = Observable.fromCallable { createRestaurantsAndDishes(apiResponse, dishInfo) }

private fun createRestaurantsAndDishes(
    apiResponse: Response<ApiRestaurantsResponse>,
    dishInfo: Response<ApiCyleRexResponse>?,
) = RestaurantsAndDishes(apiResponse, dishInfo)

fun searchDishes(
    cyleRexService: CyleRexService,
    searchTerm: String,
    countryCode: Country,
    latitude: Double,
    longitude: Double
): Observable<Response<ApiCyleRexResponse>> {
    return cyleRexService.getRestaurantsUsingCyleRex(
        tenant = CountryCodeMapper.map(countryCode),
        searchTerm = searchTerm,
        latLong = toLocationString(latitude, longitude)
    )
}

/**
 * Yields (null, null) when the body or its metadata is null, and each side can also be null on its
 * own.
 */
fun getMetadataCoordinates(
    apiRestaurantsResponse: Response<ApiRestaurantsResponse>
): Pair<Double?, Double?> {
    val apiData = apiRestaurantsResponse.body()
    return apiData?.metadata?.latitude to apiData?.metadata?.longitude
}

@Synchronized
fun flushSearchKibanaLogger(searchKibanaLogger: SearchEventLogger) {
    searchKibanaLogger.logCyleRexNoLatLongFallback()
}

/**
 * True only when isAmazonFlavour is set and the provided query is non-null with at least one
 * non-whitespace character.
 */
fun isCyleRexBlank(isAmazonFlavour: Boolean, cyleRexQuery: ValueProvider<String?>) =
    isAmazonFlavour && !cyleRexQuery.get().isNullOrBlank()

/**
 * Uses Double's default text form, so 51.5 and -0.12 give "51.5,-0.12".
 */
fun toLocationString(latitude: Double, longitude: Double) = "$latitude,$longitude"
