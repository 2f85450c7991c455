/*
 * Retrofit interface that exchanges form fields for an access token at the token endpoint,
 * suspending until the reply arrives.
 */
package com.renvalio.authorization.api.authentication

import auth.token.AuthorizationResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The grant_type field is filled from assertion, otac from authenticationType, tenant from
 * countryCode and scope from returnUrl. The scope defaults to a fixed space-separated list when
 * the caller omits it.
 */
interface AuthenticationService {
    /**
     *  Authenticates an OAC challenge
     *
     *  @param otac OAC challenge Data
     */
    @FormUrlEncoded
    @POST("/connect/token")
    suspend fun createAccessToken(
        @Header("Grant-Type-Marker-Header") grantType: String,
        @Field("grant_type") assertion: String,
        @Field("otac") authenticationType: String,
        @Field("tenant") countryCode: String,
        @Field("client_id") otacClientId: String,
        @Field("scope") returnUrl: String = "openid mobile_scope offline_access"
    ): Response<AuthorizationResponse>
}
