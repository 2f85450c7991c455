/*
 * Declares Retrofit suspend calls that create, replace and read a basket. Every call sends the
 * same versioned JSON content type and a personalisation header. Each returns the raw Response, so
 * callers can check the HTTP status before reading the Basket body.
 */
package com.renvalio.basketapi.network.api

import app.basket.api.CreateBasket
import app.basket.api.UpdateBasket
import app.basket6.Basket
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.POST

interface BasketService {
    @Headers("Content-Type: application/json;v=1.0", "Personalisation: true")
    @POST("/basket")
    suspend fun createBasket(
        @Body createBasket: CreateBasket,
    ): Response<Basket>

    /**
     * basketId is substituted into the {basket_id} segment of the URL, as it is for getBasket
     * below.
     */
    @Headers("Content-Type: application/json;v=1.0", "Personalisation: true")
    @PUT("/basket/{basket_id}")
    suspend fun updateBasket(
        @Path("basket_id") basketId: String,
        @Body updateBasket: UpdateBasket,
    ): Response<Basket>

    @Headers("Content-Type: application/json;v=1.0", "Personalisation: true")
    @GET("/basket/{basket_id}")
    suspend fun getBasket(
        @Path("basket_id") basketId: String,
    ): Response<Basket>
}
