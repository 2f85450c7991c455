/*
 * Retrofit interface for user creation, password recovery and social provider lookup. The first
 * three calls return Deferred, so they need a coroutine call adapter registered on the Retrofit
 * instance, while getSocialProviders is a suspend call. createUser sends its map as form fields,
 * and the reset call puts its token in the query.
 */
package com.renvalio.authorization.api.accounts.service.intl

import auth.request.EmailDeviceRequest
import auth.request.ResetPasswordRequest
import auth.request.SocialProvidersResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IntlAccountService {

    @FormUrlEncoded
    @POST("/authorize/user")
    fun createUser(@FieldMap fields: Map<String, String>): Deferred<Response<String>>

    @POST("/authorize/password/forgot")
    fun postForgotPasswordRequest(@Body request: EmailDeviceRequest): Deferred<Response<Void>>

    /**
     * The token travels as a query parameter next to the JSON body, not in the path.
     */
    @POST("/authorize/password/reset")
    fun postResetPasswordRequest(@Query("token") token: String, @Body request: ResetPasswordRequest): Deferred<Response<Void>>

    @GET("/authorize/providers")
    suspend fun getSocialProviders(@Query("tenant") tenant: String): Response<SocialProvidersResponse>
}
