/*
 * Builds a MenuService from a new Retrofit derived from the given one, with kongApiUrl as the base
 * URL and the passed instance left unchanged.
 */
package app.menu.di

import app.config2.NetworkConfig
import com.renvalio.menu.network.api.MenuService
import retrofit2.Retrofit

object MenuServiceFactory {
    fun createMenuService(retrofit: Retrofit, networkConfiguration: NetworkConfig): MenuService {
        val configuredRetrofit = retrofit.newBuilder().baseUrl(networkConfiguration.kongApiUrl).build()
        return configuredRetrofit.create(MenuService::class.java)
    }
}
