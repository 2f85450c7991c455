/*
 * Retrofit suspend endpoints for one checkout, addressed by tenant and checkout id, and each
 * declares the Requires-User-Auth: true header. Each call returns the parsed body. If the server
 * answers with an error status, Retrofit throws HttpException from the suspend call, so callers
 * must catch it. The two PATCH methods hit the same URL and differ only in the element type of the
 * body, which keeps note updates separate from customer and fulfilment operations.
 */
package com.renvalio.checkout.apicheckoutdetails.client

import com.renvalio.checkout.apicheckoutdetails.model.request.CheckoutUpdateNotesRequestBody
import com.renvalio.checkout.apicheckoutdetails.model.request.CheckoutUpdateRequestBody
import com.renvalio.checkout.apicheckoutdetails.model.response.CheckoutResponse
import com.renvalio.checkout.apicheckoutdetails.model.response.CheckoutUpdateResponse
import com.renvalio.checkout.apicheckoutdetails.model.response.FulfilmentTimesResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.Path

/**
 * Checkout details API on the Kong gateway: the checkout of a basket (customer, fulfilment,
 * issues), its available fulfilment times, and JSON-patch style updates of both.
 */
interface CheckoutDetailsService {

    @GET("checkout/{tenant}/{checkoutId}")
    @Headers("Requires-User-Auth: true")
    suspend fun getCheckout(
        @Path("tenant") tenant: String,
        @Path("checkoutId") checkoutId: String
    ): CheckoutResponse

    @GET("checkout/{tenant}/{checkoutId}/fulfilment/availabletimes")
    @Headers("Requires-User-Auth: true")
    suspend fun getFulfilmentTimes(
        @Path("tenant") tenant: String,
        @Path("checkoutId") checkoutId: String
    ): FulfilmentTimesResponse

    /**
     * The body is a list, so several operations go in one request, for example one add at
     * /customer and one at /fulfilment.
     */
    @PATCH("checkout/{tenant}/{checkoutId}")
    @Headers("Requires-User-Auth: true")
    suspend fun updateCheckout(
        @Path("tenant") tenant: String,
        @Path("checkoutId") checkoutId: String,
        @Body body: List<CheckoutUpdateRequestBody>
    ): CheckoutUpdateResponse

    /**
     * Same URL as updateCheckout; here each operation's value is a list of notes.
     */
    @PATCH("checkout/{tenant}/{checkoutId}")
    @Headers("Requires-User-Auth: true")
    suspend fun updateNotesCheckout(
        @Path("tenant") tenant: String,
        @Path("checkoutId") checkoutId: String,
        @Body body: List<CheckoutUpdateNotesRequestBody>
    ): CheckoutUpdateResponse
}
