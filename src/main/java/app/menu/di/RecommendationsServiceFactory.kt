/*
 * Hands creation to RecommendationsService.createService, passing the raw OkHttpClient, network
 * settings and annotation-routing converter factory instead of deriving from a shared Retrofit as
 * the menu factories do.
 */
package app.menu.di

import app.config2.NetworkConfig
import app.experiment2.AnnotationRoutingConverterFactory
import com.renvalio.menu.network.api.RecommendationsService
import okhttp3.OkHttpClient

object RecommendationsServiceFactory {
    fun createRecommendationsService(
        okHttpClient: OkHttpClient,
        networkConfiguration: NetworkConfig,
        annotatedConverterFactory: AnnotationRoutingConverterFactory
    ): RecommendationsService = RecommendationsService.createService(okHttpClient, networkConfiguration, annotatedConverterFactory)
}
