/*
 * Retrofit endpoint that asks the server to build a new basket from a past order; the suspend call
 * returns the parsed response or throws on failure.
 */
package com.renvalio.reorder.api.service

import app.reorder2.ReorderResponse
import retrofit2.http.Headers
import retrofit2.http.POST

interface ReorderService {

    @Headers("Accept-Version: 2020-06",
             "Requires-User-Auth: true")
    @POST("consumer/me/orders/{tenant}/{orderId}/newbasket")
    suspend fun reorder(@retrofit2.http.Path("tenant") tenant: String,
                        @retrofit2.http.Path("orderId") orderId: String): ReorderResponse
}
