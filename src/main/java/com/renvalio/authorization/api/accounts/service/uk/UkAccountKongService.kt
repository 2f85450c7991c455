/*
 * Retrofit interface for starting and completing a password reset under a tenant. Parameters are
 * bound by annotation, so their order here, body before tenant, only affects callers.
 */
package com.renvalio.authorization.api.accounts.service.uk

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import account.model.ChangePasswordBody
import account.model.ForgotPasswordBody

interface UkAccountKongService {
    @POST("/consumers/{tenant}/password-resets")
    suspend fun resetPassword(
        @Body request: ForgotPasswordBody,
        @Path("tenant") tenant:String
    ): Response<Void>

    @PUT("/consumers/{tenant}/password-resets/{token}")
    suspend fun changePassword(
        @Path("token") token:String,
        @Body password: ChangePasswordBody,
        @Path("tenant") tenant:String
    ): Response<Void>

    /**
     * An empty companion object lets other code attach extension functions to the interface type.
     */
    companion object
}
