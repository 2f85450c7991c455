/*
 * Retrofit interface that posts form fields to a token endpoint whose first path segment is chosen
 * for each call.
 */
package com.renvalio.authorization.api.authorize.service

import auth.token.AuthorizationResponse
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface AuthorizationService {
    /**
     * Retrofit leaves out a header whose value is null, so recaptchaAnswer and grantType may be
     * null. Entries in the field map must not be null, because Retrofit rejects a null value there
     * with an IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("/{pathRoot}/connect/token")
    suspend fun connect(
        @Path("pathRoot") pathRoot: String,
        @Header("Authorization") authorization: String,
        @Header("x-recaptcha-answer") recaptchaAnswer: String?,
        @Header("Grant-Type-Marker-Header") grantType: String?,
        @FieldMap fields: Map<String, String?>
    ): Response<AuthorizationResponse>

    /**
     * An empty companion object gives extension functions a place to attach.
     */
    companion object
}
