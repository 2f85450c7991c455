/*
 * Declares two Retrofit suspend endpoints for search suggestions. One posts a request body to get
 * predictions, and the other queries autocomplete terms for a tenant and coordinate.
 */
package com.renvalio.serp.screen.model.network.api

import com.renvalio.serp.screen.model.models.apidata.ApiSuggestionTerms

import api.suggestions.ApiSuggestionList

import app.cylerex.CyleRexSuggestionsBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import app.experiment2.Monitored

interface CyleRexSuggestionsService {
    /**
     * Because this suspend function returns the body directly, a non-success status comes back as
     * a thrown exception rather than a value.
     */
    @POST("search/predict")
    suspend fun getCyleRexSuggestions(@Body cyleRexSuggestionsBody: CyleRexSuggestionsBody): ApiSuggestionList

    /**
     * Shares its name with the POST overload, and Kotlin picks between them by argument types.
     */
    @GET("search/autocomplete/{tenant}")
    @Monitored
    suspend fun getCyleRexSuggestions(
        @Path("tenant") tenant: String,
        @Query("searchTerm") searchTerm: String,
        @Query("latlong") latLong: String,
        @Query("limit") limit: Int? = null
    ): ApiSuggestionTerms

    companion object
}
