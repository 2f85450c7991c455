/*
 * Retrofit interface for the help-flow backend. Generic get and post calls take a full URL and a
 * pre-encoded query map, while typed endpoints load article actions and per-country customisation
 * and submit support requests. Every call asks for the v15 JSON media type. Return types mix Call,
 * Deferred and suspend, so callers run each endpoint in its own style.
 */
package com.renvalio.helpcentre.network

import app.helpcentre3.ConsumeHelpApiFlowResponse
import app.helpcentre3.GarleRenAction
import app.helpcentre3.Customisation
import app.support.SupportRequest
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface KongGarleRenApi {
    @Headers(
            "Accept: application/json; v15",
            "Requires-User-Auth: true")
    @GET
    fun get(@Url url: String, @QueryMap(encoded = true) queryParameters: Map<String, String>): Call<ConsumeHelpApiFlowResponse>

    @Headers(
            "Accept: application/json; v15",
            "Content-Type: application/json; charset=utf-8",
            "Requires-User-Auth: true")
    @POST
    fun post(@Url url: String, @QueryMap(encoded = true) queryParameters: Map<String, String>): Call<ConsumeHelpApiFlowResponse>

    @Headers(
            "Accept: application/json; v15",
            "Content-Type: application/json; charset=utf-8",
            "Requires-User-Auth: true")
    /**
     * Overload of post that sends a JSON body; the version without a body posts no content.
     */
    @POST
    fun post(@Url url: String, @QueryMap(encoded = true) queryParameters: Map<String, String>, @Body body: Any): Call<ConsumeHelpApiFlowResponse>

    @Headers(
            "Accept: application/json; v15",
            "Requires-User-Auth: true")
    @GET
    fun getDeferredAction(@Url url: String): Call<GarleRenAction>

    @GET("articles/{countryCode}/{articleId}")
    @Headers(
        "Accept: application/json; v15",
        "Requires-User-Auth: true")
    fun getArticleActions(
        @Path("articleId", encoded = true) articleId: Long,
        @Path("countryCode", encoded = true) country: String,
        @Query("orderId") orderId: String?
    ): Deferred<Customisation>

    /**
     * This is the only call marked with Requires-Bearer-Token, so only this request gets the
     * Authorization header from AuthBearerInterceptor.
     */
    @GET("customisation/{countryCode}")
    @Headers(
        "Accept: application/json; v15",
        "Requires-Bearer-Token: true")
    /**
     * Retrofit leaves out null header and query arguments, so unset flags and ids simply don't
     * appear in the request.
     */
    fun customisation(
        @Path("countryCode", encoded = true) country: String,
        @Header("x-je-ex-flatten-bad-items") helpGuidingAutomationEnabled: Boolean?,
        @Header("x-je-ex-flatten-bad-items-exp-2") helpGuidingAutomationExp2Enabled: Boolean?,
        @Query("orderId") orderId: String?,
        @Query("requestContext") source: String?,
        @Query("helpSessionId") helpSessionId: String?): Call<Customisation>

    companion object

    @Headers(
        "Accept: application/json; v15",
        "Requires-User-Auth: true",
        "Error-Reponse: true")
    /**
     * Returns the raw Response, so non-2xx status codes reach the caller instead of being thrown
     * as exceptions.
     */
    @POST("support-requests/{tenant}")
    suspend fun postSupportRequest(@Path("tenant", encoded = true) tenant: String, @Body body: SupportRequest?): Response<Any>
}
