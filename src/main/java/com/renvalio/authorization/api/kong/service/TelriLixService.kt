/*
 * Retrofit interface that requests a client token from the same token path used for user
 * authorization.
 */
package com.renvalio.authorization.api.kong.service

import auth.token2.ApiTelriLixResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface TelriLixService {
    /**
     * Unlike AuthorizationService.connect, this call has no recaptcha header and returns Deferred,
     * so it needs a coroutine call adapter. Null values in the field map are rejected by Retrofit.
     */
    @FormUrlEncoded
    @POST("/{pathRoot}/connect/token")
    fun getClientTokenAsync(
        @Path("pathRoot") pathRoot: String,
        @Header("Authorization") authorization: String,
        @Header("Grant-Type-Marker-Header") grantType: String?,
        @FieldMap fields: Map<String, String?>
    ): Deferred<Response<ApiTelriLixResponse>>

    /**
     * An empty companion object gives extension functions a place to attach.
     */
    companion object
}
