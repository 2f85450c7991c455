/*
 * Declares the Retrofit endpoints for the tenant-scoped UK checkout flow: payment capabilities per
 * restaurant, order creation, address and time updates on a basket, payment of an order through
 * one generic checkout URL, and order status. Every path carries a tenant segment and every
 * parameter is nullable. Retrofit rejects a null path or body value when the call is made, while a
 * null query or header value is simply left out of the request.
 */
package com.renvalio.checkout.api.service

import app.checkout.response.ResponseCreateOrderNetSuccessKong
import app.checkout.response.ResponseUpdateContactDetailsNetKong
import app.checkout.response.ResponseGenericCheckout
import app.checkout.response.ResponseOrderStatusKong
import app.checkout.response.ResponseSetFulfilmentTimeSlotNetKong
import app.experiment2.Monitored
import app.order.ContactDetailsUkNetKong
import app.order.CreateOrderDetailsNetKong
import app.order.FulfilmentTimeslot
import app.order.PaymentOption
import com.renvalio.checkout.api.service.model.response.uk.PaymentOptionsResponseKong
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query

interface UKCheckoutServiceKong {

    /**
     * tenant and restaurantId fill the path and must be non-null, while serviceType is appended as
     * a query value only when it is non-null.
     */
    @Monitored
    @GET("/applications/paymentcapabilities/{tenant}/restaurant/{restaurantId}")
    @Headers("Requires-User-Auth: true")
    suspend fun getPaymentOptions(
        @Path("tenant") tenant: String?,
        @Path("restaurantId") restaurantId: String?,
        @Query("serviceType") serviceType: String?
    ): PaymentOptionsResponseKong


    /**
     * The Content-Type header declares version 1 of the JSON body, and featureHeader is sent as
     * x-je-feature only when it is non-null.
     */
    @POST("/applications/consumerorders/{tenant}")
    @Headers(
        "Requires-User-Auth: true",
        "Content-Type: application/json;v=1"
    )
    suspend fun createOrder(
        @Path("tenant") tenant: String?,
        @Header("x-je-feature") featureHeader: String?,
        @Body createOrderDetails: CreateOrderDetailsNetKong?
    ): ResponseCreateOrderNetSuccessKong

    @POST("/consumers/me/{tenant}/baskets/{basketId}/orderaddress")
    @Headers("Requires-User-Auth: true")
    suspend fun updateContactDetails(
        @Path("tenant") tenant: String?,
        @Path("basketId") basketId: String?,
        @Body contactDetailsUkNetKong: ContactDetailsUkNetKong?
    ): ResponseUpdateContactDetailsNetKong

    /**
     * This method and payWithGenericCheckoutPayPal post to the same URL, and only the serialized
     * body type differs, so the payment kind travels in the body and not in the path.
     */
    @POST("/payment/checkout/{tenant}/orders/{orderId}")
    @Headers("Requires-User-Auth: true")
    suspend fun payWithGenericCheckoutGooglePay(
        @Path("tenant") tenant: String?,
        @Path("orderId") orderId: String?,
        @Body request: PaymentOption.GooglePayOption?
    ): ResponseGenericCheckout

    @POST("/payment/checkout/{tenant}/orders/{orderId}")
    @Headers("Requires-User-Auth: true")
    suspend fun payWithGenericCheckoutPayPal(
        @Path("tenant") tenant: String?,
        @Path("orderId") orderId: String?,
        @Body request: PaymentOption.PayPalOption?
    ): ResponseGenericCheckout

    /**
     * Without a leading slash this path resolves relative to the base URL's path, while the other
     * paths here resolve from the host root; Accept-Version 2019-05 is sent alongside the auth
     * header.
     */
    @GET("consumer/me/orders/{tenant}/{orderId}/status")
    @Headers(
        "Requires-User-Auth: true",
        "Accept-Version: 2019-05"
    )
    suspend fun getOrderStatus(
        @Path("tenant") tenant: String?,
        @Path("orderId") orderId: String?
    ): ResponseOrderStatusKong

    /**
     * Posts the chosen slot as a JSON body, whereas UkCheckoutService sends the slot as query
     * values with PUT.
     */
    @POST("/consumers/me/{tenant}/baskets/{basketId}/ordertime")
    @Headers("Requires-User-Auth: true")
    suspend fun setFulfilmentTimeSlot(
        @Path("tenant") tenant: String?,
        @Path("basketId") basketId: String?,
        @Body fulfilmentTimeSlotUkNetKong: FulfilmentTimeslot?
    ): ResponseSetFulfilmentTimeSlotNetKong

}
