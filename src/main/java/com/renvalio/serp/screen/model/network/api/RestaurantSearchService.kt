/*
 * Declares Retrofit endpoints that load restaurant lists either by postcode or by latitude and
 * longitude, each emitted as an RxJava Observable wrapping the raw Response. Both send the same
 * three fixed headers and add an Accept-Language header whose value the caller supplies.
 */
package com.renvalio.serp.screen.model.network.api

import com.renvalio.serp.screen.model.models.apidata.ApiRestaurantsResponse

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Observable

import app.experiment2.Monitored
import app.experiment2.RouteAnnotation

import retrofit2.Response

interface RestaurantSearchService {

    @GET("restaurants/bypostcode/{postcode}")
    @RouteAnnotation
    @Monitored
    @Headers(
        "Personalisation: true",
        "screen_name: Search",
        "x-je-search-deals-description-enabled: true"
    )
    /**
     * postcode becomes a path segment; a null cyleRexQuery drops the q parameter.
     */
    fun getRestaurants(
        @Path("postcode") postcode: String,
        @Query("q") cyleRexQuery: String?,
        @Header("Accept-Language") acceptLanguageHeaderValue: String
    ): Observable<Response<ApiRestaurantsResponse>>

    /**
     * Unlike the postcode variant, this takes no search term, so these results cannot be narrowed
     * by a q parameter.
     */
    @GET("restaurants/bylatlong")
    @RouteAnnotation
    @Monitored
    @Headers(
        "Personalisation: true",
        "screen_name: Search",
        "x-je-search-deals-description-enabled: true"
    )
    /**
     * Each Double is written into the query string in its default text form, so 51.5 is sent as
     * latitude=51.5.
     */
    fun getRestaurantsByLatLng(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Header("Accept-Language") acceptLanguageHeaderValue: String
    ): Observable<Response<ApiRestaurantsResponse>>

    companion object
}
