/*
 * Retrofit interface for the consumer account endpoints, keyed by a tenant path segment. The
 * leading slash on each path resolves it against the host root, dropping any path in the base URL.
 * Account creation and the count lookup return a Response to be checked by the caller. The three
 * password-reset calls share one resource: resetPassword posts to it, while getPasswordResetFlow
 * and changePassword address a single reset by its token under the same path.
 */
package com.renvalio.authorization.api.accounts.service.global

import account.api.ChangePasswordRequest
import account.api.CreateAccountRequest
import account.api.GuestAccount
import account.api.CreateGuestAccountRequest
import account.api.ResetPasswordFlowResponse
import account.api.ForgotPasswordRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface GlobalAccountService {
    @POST("/consumers/{tenant}")
    suspend fun createAccount(
        @Path("tenant") tenant: String,
        @Body request: CreateAccountRequest
    ): Response<GuestAccount>

    /**
     * Posts to the same path as createAccount but returns the body type directly, so a non-2xx
     * reply raises an HttpException instead of handing back a Response.
     */
    @POST("/consumers/{tenant}")
    suspend fun createGuestAccount(
        @Path("tenant") tenant: String,
        @Body request: CreateGuestAccountRequest
    ): GuestAccount

    /**
     * The path carries a literal count query, to which Retrofit appends the emailAddress and
     * accountType parameters.
     */
    @GET("/consumers/{tenant}/?count")
    suspend fun getAccountsCount(
        @Path("tenant") tenant: String,
        @Query("emailAddress") emailAddress: String,
        @Query("accountType") accountType: String
    ): Response<Int>

    /**
     * The header replaces the default content type so the body is sent with the v=2.0 marker.
     */
    @POST("/consumers/{tenant}/password-resets")
    @Headers("Content-Type: application/json; v=2.0; charset=utf-8")
    suspend fun resetPassword(
        @Path("tenant") tenant: String,
        @Body request: ForgotPasswordRequest
    ): Response<Void>

    @GET("/consumers/{tenant}/password-resets/{token}")
    suspend fun getPasswordResetFlow(
        @Path("tenant") tenant: String,
        @Path("token") token: String
    ): Response<ResetPasswordFlowResponse>

    /**
     * Uses the same path as getPasswordResetFlow, so one token identifies both the read and the
     * update of a reset.
     */
    @PUT("/consumers/{tenant}/password-resets/{token}")
    suspend fun changePassword(
        @Path("tenant") tenant: String,
        @Path("token") token: String,
        @Body password: ChangePasswordRequest
    ): Response<Void>
}
