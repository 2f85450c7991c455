/*
 * Builds a ReorderService from a copy of the shared Retrofit whose base URL is replaced by the
 * config's tracking URL.
 */
package reorder.di

import app.config2.NetworkConfig
import com.renvalio.reorder.api.service.ReorderService
import retrofit2.Retrofit

object ReorderServiceProvider {
    fun createReorderService(
        networkConfiguration: NetworkConfig,
        retrofit: Retrofit
    ): ReorderService {
        // newBuilder keeps the shared instance's settings and leaves its own base URL unchanged.
        val reorderRetrofit = retrofit.newBuilder()
            .baseUrl(networkConfiguration.trackingUrl)
            .build()

        return reorderRetrofit.create(ReorderService::class.java)
    }
}
