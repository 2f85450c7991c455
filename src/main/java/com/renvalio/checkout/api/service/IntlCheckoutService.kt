/*
 * Declares the Retrofit endpoints for international checkout: fetching a basket's payment options,
 * creating an order and posting a basket's contact address. Each call is a suspend function that
 * sends a fixed Requires-User-Auth header and returns the converted response body.
 */
package com.renvalio.checkout.api.service

import app.contact.response.ContactDetailsResponse
import app.order.ContactDetailsIntlNet
import app.order.CreateOrderDetails
import app.checkout.response.ResponsePaymentOptions
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IntlCheckoutService {

    /**
     * googlePay and platform become query values, so basketId b1, true and android request
     * /baskets/b1/paymentOptions?googlePay=true&platform=android.
     */
    @GET("/baskets/{basketId}/paymentOptions")
    @Headers("Requires-User-Auth: true")
    suspend fun getPaymentOptions(
        @Path("basketId") basketId: String,
        @Query("googlePay") googlePay: Boolean,
        @Query("platform") platform: String
    ): ResponsePaymentOptions

    @POST("/orders")
    @Headers("Requires-User-Auth: true")
    suspend fun createOrder(
        @Body createOrderDetails: CreateOrderDetails
    ): Any

    @Headers("Requires-User-Auth: true")
    @POST("/consumer/me/basket/{basketId}/address")
    suspend fun updateContactDetails(
        @Path("basketId") basketId: String,
        @Body contactDetailsNet: ContactDetailsIntlNet
    ): ContactDetailsResponse
}
