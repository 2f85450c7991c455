package com.renvalio.giftcards.network

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** The gift cards API: redeems a gift card code onto the signed-in user's account in a country. */
interface GiftCardsService {

    @POST("giftcards/{tenant}/redemptions")
    suspend fun redeemCode(@Path("tenant") tenant: String, @Body body: RedemptionBody): RedemptionResponse
}

/** The code the user typed. */
data class RedemptionBody(val code: String)

/** The amount the redeemed card added, in whole currency units; absent when nothing was added. */
data class RedemptionResponse(val amount: Int?)
