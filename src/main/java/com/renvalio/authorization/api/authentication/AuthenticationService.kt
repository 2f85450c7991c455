package com.renvalio.authorization.api.authentication

import auth.token.AuthorizationResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The grant type is sent both as a header and as the grant_type form field.
 */
internal interface AuthenticationService {
    /**
     *  Authenticates an OAC challenge
     *
     *  @param otac OAC challenge Data
     */
    @FormUrlEncoded
    @POST("/connect/token")
    suspend fun createAccessToken(
        @Header("Grant-Type-Marker-Header") grantTypeHeader: String,
        @Field("grant_type") grantType: String,
        @Field("otac") otac: String,
        @Field("tenant") tenant: String,
        @Field("client_id") clientId: String,
        @Field("scope") scope: String = "openid mobile_scope offline_access"
    ): Response<AuthorizationResponse>
}
