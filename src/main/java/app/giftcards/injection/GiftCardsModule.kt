/*
 * Builds the gift-card redeemer: the shared Retrofit is rebuilt onto the configured kongApiUrl,
 * turned into a GiftCardsService, and wrapped together with the country code.
 */
package app.giftcards.injection

import app.config.Country
import app.config2.NetworkConfig
import com.renvalio.giftcards.network.GiftCardsService
import giftcards.GiftCardRedeemer
import retrofit2.Retrofit

object GiftCardsModule {

    fun createRepository(
        retrofit: Retrofit,
        networkConfiguration: NetworkConfig,
        countryCode: Country
    ) =
        retrofit.newBuilder()
            .baseUrl(networkConfiguration.kongApiUrl)
            .build()
            .create(GiftCardsService::class.java)
            .let { GiftCardRedeemer(it, countryCode) }
}
