/*
 * Creates the basket API client from a copy of the shared Retrofit setup, changing only its base
 * URL to the one in the network config.
 */
package app.basket.network

import app.config2.NetworkConfig
import com.renvalio.basketapi.network.api.BasketService
import retrofit2.Retrofit

object BasketServiceFactory
{
    fun createBasketService(retrofit: Retrofit,
                            networkConfiguration: NetworkConfig) =
        retrofit.newBuilder()
            .baseUrl(networkConfiguration.kongApiUrl) // kong api url
            .build()
            .create(BasketService::class.java)
}
