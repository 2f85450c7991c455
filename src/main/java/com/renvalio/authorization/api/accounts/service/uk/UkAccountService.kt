/*
 * Retrofit interface for account creation and terms lookup, both returning Deferred and so needing
 * a coroutine call adapter.
 */
package com.renvalio.authorization.api.accounts.service.uk

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import account.model.CreateAccountRequest
import account.model.TermsInfo

public interface UkAccountService {
    @POST("/consumer")
    public fun createAccount(@Body request: CreateAccountRequest): Deferred<Response<Any>>

    @GET("/terms")
    public fun getTerms(): Deferred<Response<TermsInfo>>
}
