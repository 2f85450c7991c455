/*
 * Defines two recommendation POST endpoints under a tenant path and a factory that builds their
 * client. createService wires in the given OkHttp client, a call adapter from
 * CallAdapterFactoryProvider and an annotation-routed converter factory, using the configured
 * reviewUrl as the base.
 */
package com.renvalio.menu.network.api

import adapter.CallAdapterFactoryProvider
import kotlinx.coroutines.Deferred
import app.config2.NetworkConfig
import app.deals.model.CrossSell
import app.deals.model.CrossSellBody
import app.experiment2.AnnotationRoutingConverterFactory
import app.experiment2.Monitored
import com.renvalio.menu.network.model.Dishes
import com.renvalio.menu.network.model.DishesBody
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface RecommendationsService {

    /**
     * The Deferred result depends on the call adapter added in createService.
     */
    @POST("recommendations/{tenant}/basketproducts")
    fun getCrossSellItems(
        @Path("tenant") tenant: String,
        @Body crossSellBody: CrossSellBody
    ): Deferred<Response<CrossSell>>

    /**
     * As a suspend function returning Response, a non-2xx status comes back inside the Response
     * rather than being thrown.
     */
    @Monitored
    @POST("recommendations/{tenant}/dishes/menu")
    suspend fun getDishItems(
        @Path("tenant") tenant: String,
        @Body dishesBody: DishesBody
    ): Response<Dishes>

    companion object {

        // Retrofit rejects a base URL whose path does not end in a slash. The relative endpoint
        // paths above resolve against reviewUrl, and every body goes through the one converter
        // registered here.
        fun createService(
            client: OkHttpClient,
            networkConfiguration: NetworkConfig,
            annotatedConverterFactory: AnnotationRoutingConverterFactory
        ): RecommendationsService = Retrofit.Builder()
            .client(client)
            .addCallAdapterFactory(CallAdapterFactoryProvider.create())
            .addConverterFactory(annotatedConverterFactory)
            .baseUrl(networkConfiguration.reviewUrl)
            .build()
            .create(RecommendationsService::class.java)
    }
}
