/*
 * Builds a RestaurantInfoService from a configured Retrofit, which generates the implementation
 * from the interface's annotations.
 */
package app.restaurant

import com.renvalio.activebasketfinder.network.api.RestaurantInfoService
import retrofit2.Retrofit

object RestaurantInfoServiceFactory2 {

  fun createService(retrofit: Retrofit): RestaurantInfoService {
    return retrofit.create(RestaurantInfoService::class.java)
  }
}
