/*
 * Creates an OfferNotificationsService from a Retrofit derived from the given one, so its client
 * and converters carry over while only the base URL becomes kongApiUrl.
 */
package app.menu.di

import app.config2.NetworkConfig
import com.renvalio.menu.network.api.OfferNotificationsService
import retrofit2.Retrofit

object OfferNotificationsServiceFactory {
    fun createOfferNotificationsService(
        retrofit: Retrofit,
        networkConfiguration: NetworkConfig
    ): OfferNotificationsService {
        val configuredRetrofit = retrofit.newBuilder().baseUrl(networkConfiguration.kongApiUrl).build()
        return configuredRetrofit.create(OfferNotificationsService::class.java)
    }
}
