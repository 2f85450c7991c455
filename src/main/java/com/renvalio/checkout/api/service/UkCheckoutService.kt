/*
 * Declares the Retrofit endpoints for the basket-scoped UK checkout flow without tenant segments:
 * in-flight order status, payment options for a basket or an existing order, order creation,
 * fulfilment slot listing and selection, contact details and Google Pay payment. All parameters
 * are non-null, and each suspend call sends the Requires-User-Auth header. Basket ids drive the
 * pre-order calls, while getOrderPaymentOptions and payWithGoogle are keyed by an order id.
 */
package com.renvalio.checkout.api.service

import app.checkout.response.ResponseUpdateContactDetailsNet
import app.checkout.response.ResponseGetFulfilmentTimeSlots
import app.checkout.response.ResponseInFlightOrders
import app.checkout.response.ResponsePaymentOptions
import app.checkout.response.ResponseSetFulfilmentTimeSlotNet
import app.order.ContactDetailsUkNet
import app.order.CreateOrderDetails
import app.order.RequestPayWithGoogle
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UkCheckoutService {

    /**
     * Takes no id at all, and Accept-Version 6 is sent as a fixed header next to the auth header.
     */
    @GET("/consumer/inflight-order-status")
    @Headers(
        "Requires-User-Auth: true",
        "Accept-Version: 6"
    )
    suspend fun getInFlightOrders(): ResponseInFlightOrders

    @GET("/baskets/{basketId}/paymentOptions")
    @Headers("Requires-User-Auth: true")
    suspend fun getPaymentOptions(
        @Path("basketId") basketId: String,
        @Query("googlePay") googlePay: Boolean,
        @Query("platform") platform: String
    ): ResponsePaymentOptions

    /**
     * Unlike getPaymentOptions this is keyed by order id and always sends voucherCode,
     * filterPaymentOptions and selectedPaymentOption, so callers must pass a string for each even
     * when nothing is selected.
     */
    @GET("/orders/{orderId}/paymentOptions")
    @Headers("Requires-User-Auth: true")
    suspend fun getOrderPaymentOptions(
        @Path("orderId") orderId: String,
        @Query("googlePay") googlePay: Boolean,
        @Query("platform") platform: String,
        @Query("voucherCode") voucherCode: String,
        @Query("filterPaymentOptions") filterPaymentOptions: Boolean,
        @Query("selectedPaymentOption") selectedPaymentOption: String
    ): ResponsePaymentOptions

    @POST("/orders")
    @Headers("Requires-User-Auth: true")
    suspend fun createOrder(
        @Body createOrderDetails: CreateOrderDetails
    ): Any

    @GET("/baskets/{basketId}/fulfilmenttimeslots")
    @Headers("Requires-User-Auth: true")
    suspend fun getFulfilmentTimeSlots(
        @Path("basketId") basketId: String
    ): ResponseGetFulfilmentTimeSlots

    /**
     * Sends the slot as query values: basket b1, time t and asap false give PUT
     * /baskets/b1/fulfilmenttime?time=t&asap=false.
     */
    @PUT("/baskets/{basketId}/fulfilmenttime")
    @Headers("Requires-User-Auth: true")
    suspend fun setFulfilmentTimeSlot(
        @Path("basketId") basketId: String,
        @Query("time") time: String,
        @Query("asap") asap: Boolean
    ): ResponseSetFulfilmentTimeSlotNet

    @PUT("/baskets/{basketId}/contactdetails")
    @Headers("Requires-User-Auth: true")
    suspend fun updateContactDetails(
        @Path("basketId") basketId: String,
        @Body contactDetailsNet: ContactDetailsUkNet
    ): ResponseUpdateContactDetailsNet


    /**
     * Pays an order that already exists, so orderId must come from an order and not from a basket.
     */
    @POST("/orders/{orderId}/pay/google")
    @Headers("Requires-User-Auth: true")
    suspend fun payWithGoogle(
        @Path("orderId") orderId: String,
        @Body request: RequestPayWithGoogle
    ): Any

}
