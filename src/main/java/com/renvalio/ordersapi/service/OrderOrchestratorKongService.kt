/*
 * Declares the Retrofit calls for the consumer's orders under one tenant: a history page, one
 * order's details, its status, and posting a review. Each returns a lazy Call that does nothing
 * until it is executed or enqueued, and every call carries the Requires-User-Auth header.
 */
package com.renvalio.ordersapi.service

import app.basket.model.ConsumerReview
import app.basket.model.Order
import app.basket.model.OrderHistoryResponse
import app.basket.model.StatusResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The consumer's orders on the order orchestrator (tracking/Kong host): history pages, one order's
 * details and status, and the review of an order.
 */
interface OrderOrchestratorKongService {

    /**
     * The token is non-null, so the paginationToken query parameter is always sent.
     */
    @Headers("Requires-User-Auth: true")
    @GET("consumer/me/orders/{tenant}")
    fun getOrdersHistory(
        @Path("tenant") tenant: String,
        @Query("paginationToken") paginationToken: String
    ): Call<OrderHistoryResponse>

    @Headers("Requires-User-Auth: true")
    @GET("consumer/me/orders/{tenant}/{orderId}")
    fun getOrderDetails(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String
    ): Call<Order>

    @Headers("Requires-User-Auth: true")
    @GET("consumer/me/orders/{tenant}/{orderId}/status")
    fun getOrderStatus(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String
    ): Call<StatusResponse>

    /**
     * The review is sent as the request body; Call<Unit> means the response is not read into a
     * model.
     */
    @Headers("Requires-User-Auth: true")
    @POST("consumer/me/orders/{tenant}/{orderId}/review")
    fun sendConsumerReview(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String,
        @Body consumerReview: ConsumerReview
    ): Call<Unit>
}
