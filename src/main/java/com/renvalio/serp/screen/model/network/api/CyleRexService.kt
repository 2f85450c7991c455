/*
 * Declares a Retrofit endpoint that fetches restaurant results for a search term near a coordinate
 * for a given tenant, as an RxJava Observable.
 */
package com.renvalio.serp.screen.model.network.api

import com.renvalio.serp.screen.model.models.apidata.ApiCyleRexResponse

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Observable

import app.experiment2.Monitored

import retrofit2.Response

interface CyleRexService {
    /**
     * Wrapping the body in Response lets callers read the status code, and a null limit leaves
     * that parameter off the query.
     */
    @GET("search/restaurants/{tenant}")
    @Monitored
    fun getRestaurantsUsingCyleRex(
        @Path("tenant") tenant: String,
        @Query("searchTerm") searchTerm: String,
        @Query("latlong") latLong: String,
        @Query("limit") limit: Int? = null
    ): Observable<Response<ApiCyleRexResponse>>

    companion object
}
