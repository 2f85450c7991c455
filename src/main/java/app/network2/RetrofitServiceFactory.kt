/*
 * Builds Retrofit service proxies. The hygiene service gets its own Retrofit instance on the
 * config's home URL, while the restaurant info service reuses a Retrofit supplied by the caller.
 */
package app.network2

import app.config2.NetworkConfig
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.renvalio.restaurantinfo.network.api.HygieneService
import com.renvalio.restaurantinfo.network.api.RestaurantInfoService
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object RetrofitServiceFactory {

    fun createHygieneService(
        networkConfiguration: NetworkConfig,
        okHttpClient: OkHttpClient
    ): HygieneService {
        // Gson parses response bodies and the coroutine adapter lets service methods return
        // Deferred values; a new Retrofit instance is built on every call.
        val retrofit = Retrofit.Builder()
            .baseUrl(networkConfiguration.homeUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()

        return retrofit.create(HygieneService::class.java)
    }

    /**
     * The converters, adapters and base URL all come from the given instance.
     */
    fun createRestaurantInfoService(retrofit: Retrofit): RestaurantInfoService =
        retrofit.create(RestaurantInfoService::class.java)

}
